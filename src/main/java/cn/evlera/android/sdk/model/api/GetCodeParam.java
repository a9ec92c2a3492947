/*
 * Parameters for an authorization-code request: response_type is fixed to "code", and the
 * constructor sets only client_id.
 */
package cn.evlera.android.sdk.model.api;

public class GetCodeParam extends BaseParam {

    private String response_type = "code";

    public String  client_id;

    public String  redirect_uri;

    public String  state;

    public GetCodeParam(String clientId) {
        this.client_id = clientId;
    }
}
