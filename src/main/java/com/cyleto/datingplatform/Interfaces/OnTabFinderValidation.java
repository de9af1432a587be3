/*
 * Callback pair with one method per tab, each taking no arguments and returning nothing.
 */
package com.cyleto.datingplatform.Interfaces;

public interface OnTabFinderValidation
{

    public void tab1finder();

    public void tab2finder();
}
