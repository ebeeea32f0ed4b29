package com.sumup.merchant.reader.api;

import java.math.BigDecimal;

/**
 * Stand-in for the SumUp card reader SDK's payment request (the SDK is served by no registry
 * this project can use): a checkout amount, its currency and the caller's own transaction id,
 * read by {@link SumUpAPI#checkout}.
 */
public class SumUpPayment {

    /** ISO 4217 currencies a SumUp checkout may be made in. */
    public enum Currency {
        BGN, BRL, CHF, CLP, COP, CZK, DKK, EUR, GBP, HUF, NOK, PLN, RON, SEK, USD;

        public String getIsoCode() {
            return name();
        }
    }

    BigDecimal total;
    Currency currency;
    String foreignTransactionId;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final SumUpPayment payment = new SumUpPayment();

        public Builder total(BigDecimal total) {
            payment.total = total;
            return this;
        }

        public Builder currency(Currency currency) {
            payment.currency = currency;
            return this;
        }

        public Builder foreignTransactionId(String id) {
            payment.foreignTransactionId = id;
            return this;
        }

        public SumUpPayment build() {
            return payment;
        }
    }
}
