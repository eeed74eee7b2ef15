package com.evridor.location.trusted;

/**
 * Trusted Location Events callback interface.
 *
 */
public interface LTKContextListener extends LTKListener {

    /**
     * Method called with status message.
     * @param msg status message
     */
    public void message(String msg);



    /**
     * Indicate the Registration Completed.
     */
    public void onInitializationComplete();


}
