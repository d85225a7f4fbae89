package config;

/**
 * The SDK channel type read from the meta-data AW_SDK_CHANNEL_TYPE ("bc", "aw", or "" for none).
 */
public final class ChannelConfig {
    /**
     * "" until SdkBootstrap.initApplication reads the meta-data, so the channel checks fail
     * without throwing.
     */
    public static volatile String channel = "";
}
