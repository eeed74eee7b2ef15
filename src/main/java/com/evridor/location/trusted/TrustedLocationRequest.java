/*
 * Declares a trusted location request and a Builder that gathers an LTKContext, a result listener,
 * a message listener and a callback Handler, then hands them to a new TrustedLocationRequestImpl.
 * The built request does nothing until its caller invokes startRequest.
 */
package com.evridor.location.trusted;

import android.os.Handler;
import android.os.Looper;

import com.evridor.location.trusted.internal.TrustedLocationRequestImpl;

/**
 * TrustedLocationRequest call the trusted location core service to obtain
 * a trusted location for the purpose of uploading a user location report.
 *
 */
public interface TrustedLocationRequest extends LTKRequest
{
    public abstract String getRequestID();
    public static class Builder
    {
        private LTKContext ltkContext;
        private LocationRequestListener requestListener;
        private MessageListener messageListener = null;
        /**
         * Callbacks default to the main thread; setRequestHandler replaces this handler.
         */
        private Handler handler = new Handler(Looper.getMainLooper());

        public Builder(LTKContext context)
        {
            ltkContext = context;
        }
        public Builder setRequestListener(LocationRequestListener pListener)
        {
            requestListener = pListener;
            return this;
        }
        public Builder setMessageListener(MessageListener pListener)
        {
            messageListener = pListener;
            return this;
        }
        public Builder setRequestHandler(Handler pHandler)
        {
            handler = pHandler;
            return this;
        }
        public TrustedLocationRequest build()
        {
            // Only the context is mandatory; unset listeners are passed through as null.
            if (null == ltkContext) throw new IllegalArgumentException();

            TrustedLocationRequestImpl uploadRequest = new TrustedLocationRequestImpl(ltkContext);
            uploadRequest.setRequestListener(requestListener);
            uploadRequest.setMessageListener(messageListener);
            uploadRequest.setHandler(handler);

            return uploadRequest;
        }
    }

}
