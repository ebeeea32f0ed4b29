package com.sumup.merchant.reader.api;

/**
 * Stand-in for the SumUp card reader SDK's login request (the SDK is served by no registry this
 * project can use): the affiliate key the login screen is opened with.
 */
public class SumUpLogin {

    String affiliateKey;

    public static Builder builder(String affiliateKey) {
        return new Builder(affiliateKey);
    }

    public static class Builder {
        private final SumUpLogin login = new SumUpLogin();

        Builder(String affiliateKey) {
            login.affiliateKey = affiliateKey;
        }

        public SumUpLogin build() {
            return login;
        }
    }
}
