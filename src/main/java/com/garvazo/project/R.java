package com.garvazo.project;

public final class R {

    private R() {
    }
}
