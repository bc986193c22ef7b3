package com.galrozo.ftzs;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
