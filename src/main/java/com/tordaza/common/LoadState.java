/*
 * Three loading phases, declared in the order READY, START, FINISH.
 */
package com.tordaza.common;

public enum LoadState {

    READY,
    START,
    FINISH;
}
