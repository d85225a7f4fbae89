package com.zalnovio.sdk.bean;

import java.io.Serializable;

/**
 * Entry of Constants.PAY_LIST.
 */
public class PayAliasBean implements Serializable {
}
