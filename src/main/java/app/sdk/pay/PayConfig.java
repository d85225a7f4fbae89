package app.sdk.pay;

/**
 * Google pay settings of the SDK config.
 */
public final class PayConfig {
    /**
     * pay_no.google of the config, sent as the order channel of Google payments.
     */
    public static volatile String payNo = "";
}
