package com.nostra13.universalimageloader.b.a.a;

import java.util.Deque;

public interface b<E> extends Deque<E> {
}
