package http;

import java.io.Serializable;

/**
 * 服务器返回的统一外层结构：code、msg，各接口的数据放在子类的 data 字段中
 */
public class ApiResponse implements Serializable {

    /**
     * 请求成功时服务器返回的 code
     */
    public static final int SUCCESS = 200;

    /**
     * 结果码，非 {@link #SUCCESS} 时 RxSchedulers.checkResult() 把它变成错误
     */
    public int code;

    /**
     * 服务器返回的提示信息
     */
    public String msg;
}
