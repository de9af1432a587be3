/*
 * Lets the user drag a fixed-ratio frame over a shared picture and keeps the framed pixels.
 * onCreate picks the ratio and adds a CropView for the picture held by ApplicationController. The
 * view sizes and centres the frame in picture pixels, draws the picture scaled to fit, and moves
 * the frame on drags. The Crop listener cuts app.img with the view's frame directly, so the frame
 * has to stay inside the picture, which onTouchEvent enforces.
 */
package com.cyleto.datingplatform.Activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.Utils.ApplicationController;

/**
 * Crops the picture that the caller left in ApplicationController.img to a fixed ratio: 16:9 for
 * an ad picture (extra cropRatio "app"), square otherwise. The frame is as large as the picture
 * allows and can be dragged over it. Crop leaves the framed part in ApplicationController.cropped
 * and returns RESULT_OK; Cancel and Back return no result.
 */
public class CropActivity extends AppCompatActivity {

    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        final ApplicationController app = (ApplicationController) getApplication();
        // Any other value of cropRatio, or none, gives a square frame.
        float ratio = "app".equals(getIntent().getStringExtra("cropRatio")) ? 16f / 9f : 1f;
        cropView = new CropView(this, app.img, ratio);
        ((FrameLayout) findViewById(R.id.frmCrop)).addView(cropView);

        findViewById(R.id.btnCrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Rect frame = cropView.frame;
                // The frame is in picture pixels, so it maps straight onto app.img without undoing
                // the screen scale.
                app.cropped = Bitmap.createBitmap(app.img, frame.left, frame.top, frame.width(), frame.height());
                setResult(RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** Shows the picture fitted to the view, with the crop frame (kept in picture pixels) on top. */
    private static class CropView extends View {
        private final Bitmap img;
        final Rect frame;
        private final Paint paint = new Paint();
        private float scale = 1, lastX, lastY;

        CropView(Context context, Bitmap img, float ratio) {
            super(context);
            this.img = img;
            // This is the widest frame that fits at the ratio: the picture width and the height
            // times the ratio both cap the width, and the height follows from it. For 16:9 on a
            // 1600x1600 picture the width is 1600 and the height is 900.
            int width = Math.min(img.getWidth(), Math.round(img.getHeight() * ratio));
            int height = Math.min(img.getHeight(), Math.round(width / ratio));
            // Centres the frame; in the 1600x1600 example top is (1600 - 900) / 2 = 350 and left
            // is 0.
            int left = (img.getWidth() - width) / 2, top = (img.getHeight() - height) / 2;
            frame = new Rect(left, top, left + width, top + height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Fits the whole picture in the view; scale is kept in a field because onTouchEvent
            // needs it to turn finger movement into picture pixels.
            scale = Math.min((float) getWidth() / img.getWidth(), (float) getHeight() / img.getHeight());
            float dx = (getWidth() - img.getWidth() * scale) / 2, dy = (getHeight() - img.getHeight() * scale) / 2;
            canvas.drawBitmap(img, null, new RectF(dx, dy, dx + img.getWidth() * scale, dy + img.getHeight() * scale), null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.WHITE);
            canvas.drawRect(dx + frame.left * scale, dy + frame.top * scale, dx + frame.right * scale, dy + frame.bottom * scale, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // scale is 0 while the view has no size, and the guard keeps the division below from
            // using it.
            if (event.getAction() == MotionEvent.ACTION_MOVE && scale > 0) {
                int moveX = Math.round((event.getX() - lastX) / scale), moveY = Math.round((event.getY() - lastY) / scale);
                // Clamps the move so the frame stays inside the picture. With left 420 and right
                // 1500 on a 1920-wide picture, a move of 600 is cut to 420.
                frame.offset(Math.max(-frame.left, Math.min(moveX, img.getWidth() - frame.right)),
                        Math.max(-frame.top, Math.min(moveY, img.getHeight() - frame.bottom)));
                invalidate();
            }
            // These are updated on every event, including the first touch, so each move is
            // measured from the previous point; returning true keeps the rest of the gesture
            // coming to this view.
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }
    }
}
