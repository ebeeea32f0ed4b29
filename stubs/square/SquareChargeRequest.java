package square;

/**
 * Stand-in for the Square Point of Sale SDK's charge request and its answers (the SDK is served
 * by no registry this project can use): an amount in the currency's smallest unit and the currency.
 */
public class SquareChargeRequest {

    public enum ErrorCode { DECLINED, TRANSACTION_ALREADY_IN_PROGRESS }

    public final int amount;
    public final SquareCurrency currency;

    SquareChargeRequest(int amount, SquareCurrency currency) {
        this.amount = amount;
        this.currency = currency;
    }

    public static class Builder {
        private final int amount;
        private final SquareCurrency currency;

        public Builder(int amount, SquareCurrency currency) {
            this.amount = amount;
            this.currency = currency;
        }

        public SquareChargeRequest build() {
            return new SquareChargeRequest(amount, currency);
        }
    }

    public static class Success {
        public final String clientTransactionId;

        Success(String clientTransactionId) {
            this.clientTransactionId = clientTransactionId;
        }
    }

    public static class ChargeError {
        public final ErrorCode code;
        public final String message;

        ChargeError(ErrorCode code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
