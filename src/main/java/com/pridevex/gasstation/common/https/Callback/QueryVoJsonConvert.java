/*
 * Converts an OkHttp response into the requested Java type. The target is chosen in this order: an
 * explicit Type, then an explicit Class, then the generic argument of the concrete subclass. That
 * target then selects a parser: parameterized types go to parseParameterizedType, plain classes to
 * parseClass, and other types to parseType. Only QueryVoLzyResponse wrappers get special rules. A
 * Void payload is read as SimpleResponse and converted, and a non-empty body containing no "{" is
 * treated as encrypted text and decoded with AesSecret before parsing.
 */
package com.pridevex.gasstation.common.https.Callback;

import android.text.TextUtils;
import android.util.Log;

import com.pridevex.gasstation.common.https.enpty.SimpleResponse;
import com.pridevex.gasstation.common.https.util.AesSecret;
import com.pridevex.gasstation.common.https.util.Convert;
import com.pridevex.gasstation.common.util.LogUtils;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class note: 网络请求返回数据的转换器
 */

public class QueryVoJsonConvert<T> implements Converter<T> {

    public Type type;
    public Class<T> clazz;

    public QueryVoJsonConvert() {
    }

    public QueryVoJsonConvert(Type type) {
        this.type = type;
    }

    public QueryVoJsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {

        // type wins over clazz; clazz is used only while type is null.
        if (type == null) {
            if (clazz == null) {
                // With no explicit type, the generic argument is taken from the concrete
                // subclass's superclass, so the converter must be subclassed with a concrete T.
                Type genType = getClass().getGenericSuperclass();
                // The derived type is stored in the field, so later calls skip this reflection. A
                // subclass that gives no concrete type argument makes the ParameterizedType cast
                // fail here.
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else return parseClass(response, clazz);
        }

        if (type instanceof ParameterizedType) {
            return parseParameterizedType(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(response, (Class<?>) type);
        } else {
            return parseType(response, type);
        }
    }

    //默认的自定义解析器
    private T parseParameterizedType(Response response, ParameterizedType type) throws Exception {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;

        // The reader is created before branching, but only the Gson branches use it. The wrapper
        // branch with a real payload reads the body with string() instead.
        JsonReader jsonReader = new JsonReader(body.charStream());

        Type rawType = type.getRawType();     //基类,不带泛型

        //如果想要以其他方式来处理返回数据(如加密，解密,自带研究自定义)
        Type typeArgument = type.getActualTypeArguments()[0];          //泛型的实际类型
        // For example, List<Foo> has raw type List, so it is parsed straight from the stream
        // without the wrapper rules.
        if (rawType != QueryVoLzyResponse.class) {
        /*不是 QueryVoLzyResponse 的类型,直接按类型解析*/
            T t = Convert.fromJson(jsonReader, type);
            response.close();
            return t;
        } else {
            if (typeArgument == Void.class) {
                /*无数据类型,就不用解析了,但是为了处理类似{"code":200,"msg:"获取成功"}这种格式,依然需要解析*/
                SimpleResponse simpleResponse = Convert.fromJson(jsonReader, SimpleResponse.class);
                response.close();
                return (T) simpleResponse.toQueryVoLzyResponse();
            } else {
                // The whole body is read as text so it can be checked for "{" before choosing
                // between decryption and plain JSON parsing.
                String body1 = response.body().string();
                LogUtils.e("未解密：" + body1);
                // For example, text such as {"code":1} contains "{" and goes to plain parsing.
                // Text with no brace at all is decoded first. An empty body also falls to the
                // plain branch.
                if (!TextUtils.isEmpty(body1) && !body1.contains("{")) {
                /*不是 json 格式的数据,先解密再解析*/
                    LogUtils.e("解密后的数据：" + AesSecret.decode(body1));
                    // AesSecret.decode runs once for the log line above and again here for
                    // parsing.
                    QueryVoLzyResponse lzyResponse = Convert.fromJson(AesSecret.decode(body1), type);
                    response.close();
                    return (T) lzyResponse;
                } else {
                    QueryVoLzyResponse lzyResponse = null;
                    // A parse failure is logged and rethrown, so the request ends in onError.
                    try {
                        lzyResponse = Convert.fromJson(body1, type);

                    } catch (Exception e) {
                        Log.i("tag", e.getMessage());
                        throw e;
                    }
                    response.close();
                    return (T) lzyResponse;
                }
            }
        }
    }

    private T parseClass(Response response, Class<?> rawType) throws Exception {
        if (rawType == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        // String, JSONObject and JSONArray are built from the raw text via body.string(), so the
        // reader created above goes unused in these branches.
        if (rawType == String.class) {
            //noinspection unchecked
            return (T) body.string();
        } else if (rawType == JSONObject.class) {
            //noinspection unchecked
            return (T) new JSONObject(body.string());
        } else if (rawType == JSONArray.class) {
            //noinspection unchecked
            return (T) new JSONArray(body.string());
        } else {
            T t = Convert.fromJson(jsonReader, rawType);
            response.close();
            return t;
        }
    }

    /**
     * Fallback for types that are neither a Class nor a ParameterizedType; they are handed to Gson
     * as they are.
     */
    private T parseType(Response response, Type type) throws Exception {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        T t = Convert.fromJson(jsonReader, type);
        response.close();
        return t;
    }

}
