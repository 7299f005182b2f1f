/*
 * Base OkGo callback for the app's requests. convertResponse hands each response to a new
 * QueryVoJsonConvert, built from the explicit type, the explicit class, or the subclass's generic
 * argument. onStart adds the shared request headers. The OkGo hooks onSuccess(Response) and
 * onError(Response) are mapped onto three abstract callbacks: onSuccess with a message, onError
 * with readable text, and onFail with a server code. A token code reaches none of the three; it is
 * posted as a TokenEventBus on the default EventBus instead.
 */
package com.pridevex.gasstation.common.https.Callback.base;

import android.app.Activity;
import android.content.Context;

import com.pridevex.gasstation.common.enpty.eventbusBean.TokenEventBus;
import com.pridevex.gasstation.common.https.Callback.QueryVoJsonConvert;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.https.enpty.RowListMsg;
import com.pridevex.gasstation.common.util.Constant;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;


/**
 * Class note: 网络请求的回调
 */

public abstract class PortCallback<T> extends AbsCallback<T> {

    /**
     * type and clazz are set only by their own constructors. The Context constructor leaves both
     * null, so conversion falls back to the subclass's generic argument.
     */
    public Type type;
    public Class<T> clazz;
    public Context mContext;

    public PortCallback(Context context) {
        mContext = context;
    }


    public PortCallback(Type type) {
        this.type = type;
    }

    public PortCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        if (type == null) {
            if (clazz == null) {
                Type genType = getClass().getGenericSuperclass();
                // The resolved type is kept in the field, so this reflection runs only on the
                // first response.
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else {
                QueryVoJsonConvert<T> convert = new QueryVoJsonConvert<>(clazz);
                return convert.convertResponse(response);
            }
        }
        // The converter gets the already resolved type, so it does not repeat the lookup of the
        // generic argument.
        QueryVoJsonConvert<T> convert = new QueryVoJsonConvert<>(type);
        return convert.convertResponse(response);
    }

    public abstract void onSuccess(Response<T> response, String msg);

    public abstract void onError(String str);

    public abstract void onFail(int code, String mag);

    //当前为Error回调
    @Override
    public void onError(Response<T> response) {
        Throwable throwable = response.getException();
        if (throwable != null) throwable.getStackTrace();
        // An unknown host or a refused connection becomes a "no network" text, and a socket
        // timeout becomes a timeout text. An OkGo HttpException becomes a "server busy" text. Any
        // other throwable passes its own message through.
        if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
            onError("网络连接失败，请连接网络！");
        } else if (throwable instanceof SocketTimeoutException) {
            onError("网络请求超时");
        } else if (throwable instanceof HttpException) {
            onError("服务器繁忙，请稍后重试");
        } else {
            onError(throwable.getMessage());//这里都是非正常返回
        }
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // 统一设置请求头
        if (!Constant.mPreManager.getAccess_token().isEmpty())
            request.headers("TOKEN", Constant.mPreManager.getAccess_token());

        request.headers("CLIENT", "17");
        request.headers("VERSION", Constant.VERSION_NAME);
        if (Constant.ip != null && !Constant.ip.isEmpty())
            request.headers("ip", Constant.ip);
    }


    @Override
    public void onSuccess(Response<T> httpResponse) {

        // Results that arrive after the Activity is finishing are dropped, so none of the three
        // callbacks runs for a closed page.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return;//页面已关闭时不再回调
            }
        }
        String msg = "";
        String emptyMsg = "";

        if (httpResponse.body() instanceof QueryMsg) {
            QueryMsg queryMsg = (QueryMsg) httpResponse.body();
            if (queryMsg.desc != null && !queryMsg.desc.isEmpty()) msg = queryMsg.desc;
            // On the token code only the event is posted. Neither onSuccess nor onFail runs, so a
            // status layout set by PortLoadCallback stays on its loading view.
            if (queryMsg.code == Constant.TOKEN_CODE_99) {
                EventBus.getDefault().post(new TokenEventBus(Constant.TOKEN_CODE_999));
            }else if(queryMsg.code == 1 || queryMsg.code == -660 || queryMsg.code ==-114){
                onSuccess(httpResponse, msg);
            } else {
                onFail(queryMsg.code, msg);
            }
        } else if (httpResponse.body() instanceof RowListMsg) {
            RowListMsg rowListMsg = (RowListMsg) httpResponse.body();
            if (rowListMsg.getCode() == Constant.TOKEN_CODE_99) {
                EventBus.getDefault().post(new TokenEventBus(Constant.TOKEN_CODE_999));
            } else if (rowListMsg.getCode() == -1) {
                onFail(rowListMsg.code, rowListMsg.desc);
            } else {
                onSuccess(httpResponse, emptyMsg);
            }
        } else {
            // Bodies of any other type always count as success with an empty message.
            onSuccess(httpResponse, emptyMsg);
        }
    }

}
