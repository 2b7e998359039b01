/*
 * Gson model pairing a string code with an integer type, both set through the constructor.
 */
package ca.lorvotro.seeyou.model.purchase;

import com.google.gson.annotations.SerializedName;

public class ResultCode {
    @SerializedName("code")
    public String code;
    @SerializedName("type")
    public int type;

    public ResultCode(String code, int type) {
        super();
        this.code = code;
        this.type = type;
    }
}
