/*
 * Carries a JSON string so that, when run, it is passed to the fragment's notifyListener with code
 * 232.
 */
package com.jalbevia.phone.chart;

class RegisterTask implements Runnable {
    final WebPageFragment fragment;
    private final String json;

    RegisterTask(WebPageFragment fragment, String json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public void run() {
        fragment.notifyListener(232, json);
    }
}
