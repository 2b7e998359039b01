/*
 * Gson model of a Facebook page's name, id and single line address, all nullable strings.
 */
package ca.lorvotro.seeyou.model.profile.facebook;

import com.google.gson.annotations.SerializedName;

public class FbAdministredPageSerializer
{
    @SerializedName("name")
    public String name;

    @SerializedName("id")
    public String id;

    @SerializedName("single_line_address")
    public String singleLineAddress;
}
