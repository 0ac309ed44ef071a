package ads;

import okhttp3.ResponseBody;

import sb.d_2;

import ub.a_2;
import ub.o_2;
import ub.y_2;

public interface AdApi {

    /**
     * The request body is model, and the url argument is the request URL.
     */
    @o_2
    d_2<ResponseBody> fetchConfig(@a_2 Object model, @y_2 String url);

}
