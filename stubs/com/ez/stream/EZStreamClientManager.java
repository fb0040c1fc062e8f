// Stand-in for the EZVIZ stream library (com.ez.stream), which can't be had: it makes stream
// clients and keeps the stream tokens they spend, one token a start.
package com.ez.stream;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

public class EZStreamClientManager {
    private static final EZStreamClientManager INSTANCE = new EZStreamClientManager();
    private final Deque<String> tokens = new ArrayDeque<>();

    public static EZStreamClientManager create(Context context) {
        return INSTANCE;
    }

    public EZStreamClient createClient(InitParam param) {
        return new EZStreamClient(this, param);
    }

    public synchronized void setTokens(String[] tokens) {
        this.tokens.clear();
        if (tokens != null) {
            this.tokens.addAll(Arrays.asList(tokens));
        }
    }

    synchronized String takeToken() {
        return tokens.pollFirst();
    }
}
