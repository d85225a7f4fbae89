/*
 * Exchange result with a boxed status, a message and a list of goods, each with id, count and
 * name, outside the ApiResponse hierarchy.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;
import java.util.List;

public class BcExchangeBean implements Serializable {

    public Integer status;
    public String message;
    public List<GoodsInfoDTO> goodsInfo;

    public static class GoodsInfoDTO {

        public Integer id;
        public Integer count;
        public String name;
    }
}
