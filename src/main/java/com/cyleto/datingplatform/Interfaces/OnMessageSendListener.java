/*
 * Callback with no arguments that asks the receiver to refresh its page.
 */
package com.cyleto.datingplatform.Interfaces;

public interface OnMessageSendListener
{
    public void onPageRefresh();
}
