/*
 * Shows the comments on one image and lets the signed-in user post a new one. The image id and
 * path arrive as intent extras, and init loads the image, binds the adapter to the shared list and
 * fetches the comments. Both the fetch and a post replace the whole list with the server's reply,
 * reversed from the order the server sent it. Each then sets the comment count from the list size.
 * A post therefore refreshes the list from its own reply, with no second fetch.
 */
package com.cyleto.datingplatform.Activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cyleto.datingplatform.Adapters.CommentsAdapter;
import com.cyleto.datingplatform.ApiConfig.ApiUrl;
import com.cyleto.datingplatform.AsyncTaskUtil.ParseJSON;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.TestPojo.CommentsPojo;
import com.cyleto.datingplatform.TestPojo.CommentsPojoItem;
import com.cyleto.datingplatform.Utils.PrefsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommentActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView imgUserPic, imgBack;
    private TextView txtUsername, txtTotalComments, txtPostComment, txtNoCommentsFound;
    private EditText edtPostComment;
    private RecyclerView rvComments;


    private Context mContext;

    private CommentsAdapter adapter;
    private List<CommentsPojoItem> list;

    /**
     * These defaults are replaced in onCreate by the intent extras, which are null if the starting
     * intent lacks them.
     */
    private String imageId = "0";
    private String imagePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comment);

        mContext = this;

        // Read before init, which uses both values for the image load and the first fetch.
        imageId = getIntent().getStringExtra("imageId");
        imagePath = getIntent().getStringExtra("imagePath");

        init();

        imgBack.setOnClickListener(this);
        txtPostComment.setOnClickListener(this);
    }

    private void init() {
        imgUserPic = findViewById(R.id.imgUserPic);
        imgBack = findViewById(R.id.imgBack);
        txtUsername = findViewById(R.id.txtUsername);
        txtTotalComments = findViewById(R.id.txtTotalComments);
        txtPostComment = findViewById(R.id.txtPostComment);
        txtNoCommentsFound = findViewById(R.id.txtNoCommentsFound);
        edtPostComment = findViewById(R.id.edtPostComment);
        rvComments = findViewById(R.id.rvComments);

        // The header text is fixed rather than taken from any user.
        txtUsername.setText("Photos");

        rvComments.setLayoutManager(new LinearLayoutManager(mContext));
        list = new ArrayList<>();
        adapter = new CommentsAdapter(mContext, list);
        rvComments.setAdapter(adapter);

        Glide.with(mContext).load(imagePath).into(imgUserPic);

        // The fetch starts after the adapter is attached, so its reply can fill the list.
        serviceCallForGetComments();
    }

    //----------------------------------------------------------------------------------------------
    // Service call for get all comments
    //----------------------------------------------------------------------------------------------

    private void serviceCallForGetComments() {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add("imageid");
        value.add(imageId);

        new ParseJSON(mContext, ApiUrl.URL_GET_COMMENTS, key, value, CommentsPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object response) {
                if (status) {
                    CommentsPojo commentsPojo = (CommentsPojo) response;
                    if (commentsPojo.getCommentsPojoItem().size() > 0) {
                        txtNoCommentsFound.setVisibility(View.GONE);
                        // Cleared before adding, so a repeat fetch replaces the list instead of
                        // appending to it.
                        list.clear();
                        list.addAll(commentsPojo.getCommentsPojoItem());
                        // Reverses the server's order in place; for example, a reply of a, b, c is
                        // shown as c, b, a.
                        Collections.reverse(list);
                        adapter.notifyDataSetChanged();
                        // The count comes from the list after the reply; for example, 3 items
                        // shows 3 Comments.
                        txtTotalComments.setText(list.size()+" Comments");
                    } else {
                        // An empty reply hides the list; a failed fetch changes nothing on screen.
                        txtNoCommentsFound.setVisibility(View.VISIBLE);
                        rvComments.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == txtPostComment) {
            String comment = edtPostComment.getText().toString().trim();
            // Input is trimmed, so a comment of only spaces gets the prompt instead of being sent.
            if (!comment.equals("")) {
                serviceCallForPostComment(comment);
            } else {
                Toast.makeText(mContext, "Please write something in comment box", Toast.LENGTH_LONG).show();
            }
        } else if (view == imgBack) {
            onBackPressed();
        }
    }

    //----------------------------------------------------------------------------------------------
    // Service call for post comment
    //----------------------------------------------------------------------------------------------

    private void serviceCallForPostComment(final String comment) {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add("imageid");
        value.add(imageId);

        key.add("user_id");
        value.add(PrefsUtil.with(mContext).readString(PrefsUtil.userId));

        key.add("comment");
        value.add(comment);

        // The post reply is parsed as CommentsPojo, so it carries the comment list as well as a
        // message.
        new ParseJSON(mContext, ApiUrl.URL_POST_COMMENTS, key, value, CommentsPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object response) {
                if (!status) {
                    Toast.makeText(mContext, response.toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached only on success, because of the early return above.
                CommentsPojo commentsPojo = (CommentsPojo) response;
                if (commentsPojo.getCommentsPojoItem().size() > 0) {
                    Toast.makeText(mContext, commentsPojo.getMessage(), Toast.LENGTH_SHORT).show();
                    edtPostComment.setText("");
                    txtNoCommentsFound.setVisibility(View.GONE);
                    // Made visible again here because an earlier empty fetch may have hidden it.
                    rvComments.setVisibility(View.VISIBLE);
                    list.clear();
                    list.addAll(commentsPojo.getCommentsPojoItem());
                    Collections.reverse(list);
                    adapter.notifyDataSetChanged();
                    txtTotalComments.setText(list.size()+" Comments");
                } else {
                    // An empty list in a successful reply hides the list and leaves the typed text
                    // in place.
                    rvComments.setVisibility(View.GONE);
                    txtNoCommentsFound.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
