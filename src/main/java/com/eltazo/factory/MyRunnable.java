package com.eltazo.factory;

/**
 * Base of the background work that the adapters start on their own threads.
 */
public abstract class MyRunnable implements Runnable {
}
