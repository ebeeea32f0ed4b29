package square;

/**
 * Stand-in for the Square Point of Sale SDK's currency codes (the SDK is served by no registry
 * this project can use): ISO 4217 currencies a Square charge may be made in.
 */
public enum SquareCurrency {
    AUD, CAD, CHF, DKK, EUR, GBP, JPY, NOK, NZD, PLN, SEK, USD
}
