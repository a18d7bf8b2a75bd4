package com.nostra13.universalimageloader.b.a.a;

import java.util.concurrent.BlockingQueue;

/**
 * Adds no members. It only joins b<E> and BlockingQueue<E> under one type.
 */
public interface a<E> extends b<E>, BlockingQueue<E> {
}
