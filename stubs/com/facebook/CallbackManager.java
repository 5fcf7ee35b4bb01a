package com.facebook;

/**
 * Stand-in for Facebook SDK's callback manager (Facebook's SDK is a sign-in service, not rebuilt
 * here): only what the project calls, Factory.create().
 */
public interface CallbackManager {

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
