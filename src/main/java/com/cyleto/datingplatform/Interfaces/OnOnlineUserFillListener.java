/*
 * Callback that hands the receiver a list of MessagePojoItem entries to fill with.
 */
package com.cyleto.datingplatform.Interfaces;

import com.cyleto.datingplatform.Pojos.MessagePojoItem;

import java.util.List;

public interface OnOnlineUserFillListener
{
    public void onDataFill(List<MessagePojoItem> userList);
}
