/*
 * Base class that hands objects of type T to receiveMessage on a dedicated background thread.
 * sendMessage posts the object in a Message to a Handler that getHandler creates lazily on a new
 * HandlerThread. A ReentrantLock guards the handler field, so concurrent first calls share one
 * thread. stopListeningForMessages quits that looper and clears the field, after which the next
 * send starts a fresh thread.
 */
package com.talvato.android.quinoa.lib.helpers;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.locks.ReentrantLock;

public abstract class ImmediateMessageHandler<T> implements Handler.Callback {
    private String threadName;
    private Handler handler;
    private ReentrantLock handlerLock = new ReentrantLock();

    public ImmediateMessageHandler(String threadName) {
        this.threadName=threadName;
    }

    Handler getHandler() {
        Handler currentHandler;
        try {
            handlerLock.lock();

            currentHandler = handler;
            if (currentHandler == null) {
                HandlerThread thread = new HandlerThread(threadName);
                thread.start();
                currentHandler = handler = new Handler(thread.getLooper(), this);
            }
        } finally {
            handlerLock.unlock();
        }

        return currentHandler;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The cast is unchecked; sendMessage is the path in this class that fills obj, and it
        // stores a T.
        @SuppressWarnings("unchecked")
        T validMessage = (T) msg.obj;
        receiveMessage(validMessage);
        return true;
    }

    protected abstract void receiveMessage(T data);

    protected void sendMessage(T msg) {
        Message message =new Message();
        message.obj=msg;
        getHandler().sendMessage(message);
    }

    public void setHandler(Handler handler) {
        try {
            handlerLock.lock();
            this.handler = handler;
        } finally {
            handlerLock.unlock();
        }
    }

    protected void stopListeningForMessages() {
        try {
            handlerLock.lock();
            if(this.handler != null && this.handler.getLooper() != null) {
                this.handler.getLooper().quit();
            }
        } finally {
            handlerLock.unlock();
            // Runs after the unlock and takes the lock again inside setHandler, so the field is
            // cleared even if quitting the looper threw.
            setHandler(null);
        }
    }
}
