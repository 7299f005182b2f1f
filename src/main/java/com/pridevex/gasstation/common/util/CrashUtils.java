/*
 * Records exceptions in a local crash.log and sends them to a remote log service. The
 * three-argument upload builds a report and either posts it directly through upDataPath or, when
 * it is longer than 3000 characters, appends it to the file and sends the file through
 * uploadTxtFile. upload(Throwable) only appends a crash report to the file, and upload(Context),
 * run at start-up, reads the file's first line and uploads the file. uploadTxtFile renames the
 * file to "1" before posting, deletes it on success and then records the returned path through
 * upDataPath, or renames it back on failure. The static fields mContext, terminal_info and dev
 * carry values between these calls.
 */
package com.pridevex.gasstation.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashUtils {
    /**
     * Reassigned by every upload overload and used by upDataPath's request callback, so it holds
     * the context of the most recent call.
     */
    public static Context mContext;
    public static String mFileName= "crash.log";//默认存储文件名
    /**
     * Rebuilt by getMobileInfo and by upload(Context); upDataPath sends whatever value it holds at
     * the moment it runs.
     */
    public static String terminal_info = "";//手机基本信息
    /**
     * Sent as devInfo; only the three-argument upload changes it, so later uploads from other
     * paths carry the last vehicle number given.
     */
    public static String dev = "002";
    /**
     * 保存错误信息到文件中并上传
     */
    public static void upload(Throwable ex, String type,String vehicleNo) {
        Log.i("upload", "saveExceptionToFile: 这是日志处理的开始");
        dev = vehicleNo;
        mContext = Constant.mContext;
        try {
            File fl = new File(Constant.CARSH_DIR, mFileName);
            if (!fl.exists()) {
                // The file is created here only when its folder is also missing; otherwise the
                // appending FileWriter below creates it.
                if (!fl.getParentFile().exists())
                {
                    fl.getParentFile().mkdirs();//创建目录
                    fl.createNewFile();//创建文件（可以无需显式调用createNewFile()创建文件，io流自动创建）
                }
            }
            long current = System.currentTimeMillis();
            // The time part uses hyphens, so the stamp reads like 12-05-09 for hour, minute and
            // second.
            String time = "时间:"+new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(new Date(current));
            // Calling getMobileInfo with type 1 here also refreshes terminal_info, which
            // upDataPath reads in the short branch.
            String message = time+"\nCatch异常!!!\n"+getMobileInfo(mContext, 1)+"\n"+"异常原因:"+type+"\n"+Log.getStackTraceString(ex);
            Log.e("upload", "upload: 当前字符串长度为:"+message.length());
            // For example, a 2500-character report is posted directly as logCode with an empty
            // path, while a 3500-character one is appended to crash.log and the file is uploaded.
            if (message.length()>3000){
                FileWriter writer = new FileWriter(Constant.CARSH_DIR+mFileName, true);
                writer.write(message);
                writer.close();
                // The whole report is passed on so that, after the file upload succeeds, it is
                // still sent as logCode together with the returned path.
                uploadTxtFile(mContext,message);
            }else {
                upDataPath(message,"");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 保存错误信息到文件中
     */
    public static void upload(Throwable ex) {
    LogUtils.e("saveExceptionToFile: 这是日志处理的开始");
    mContext = Constant.mContext;
    try {
        File flDownload = new File(Constant.CARSH_DIR, mFileName);
        if (!flDownload.exists()) {
            if (!flDownload.getParentFile().exists())
            {
                flDownload.getParentFile().mkdirs();//创建目录
                flDownload.createNewFile();//创建文件（可以无需显式调用createNewFile()创建文件，io流自动创建）
            }
        }
        FileWriter writer = new FileWriter(Constant.CARSH_DIR+mFileName, true);
        // Must come before the message is built, because getMobileInfo with type 2 rewrites
        // terminal_info, which leads the entry.
        String mobile = getMobileInfo(mContext, 2);
        String str = Log.getStackTraceString(ex);
        // terminal_info comes first so that upload(Context) on the next start reads it back as the
        // file's first line.
        String message = terminal_info+"\n"+TimeUtil.getNowStr()+"\nERROR:崩溃!!!\n"+mobile+"\n"+str;
        Log.i("upload", "upload: content===" +message);
        writer.write(message);
        writer.close();
        Log.i("upload", "upload: 日志存储完成");
    } catch (Exception e) {
        e.printStackTrace();
    }
}

    /**
     * 获取手机的基本信息
     */
    public static String getMobileInfo(Context context, int type) {
        StringBuilder sb = new StringBuilder();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                //应用的版本信息
                sb.append("App版本:" + pi.versionName + "\n");
                //系统版本信息
                sb.append("系统版本:" + Build.VERSION.RELEASE + "\n");
                //手机品牌
                sb.append("手机品牌:" + Build.MANUFACTURER + "\n");
                //手机型号
                sb.append("手机型号:" + Build.MODEL + "\n");
                // terminal_info is reset only when package info is found; after
                // NameNotFoundException it keeps its old value and the returned text is empty.
                // Type 1 marks caught exceptions and any other value marks crashes.
                terminal_info = "";
                if (type == 1) {
                    terminal_info += "Android_Catch异常,App版本:" + pi.versionName + ",系统版本:" + Build.VERSION.RELEASE + ",手机品牌:" + Build.MANUFACTURER + ",手机型号:" + Build.MODEL ;
                } else {
                    terminal_info += "Android_ERROR:崩溃,App版本:" + pi.versionName + ",系统版本:" + Build.VERSION.RELEASE + ",手机品牌:" + Build.MANUFACTURER + ",手机型号:" + Build.MODEL;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 给TXT文件重命名
     */
    public static File ReName(File file,String nwFileName){
        // Returns the renamed file when renameTo succeeds; otherwise it returns the original file
        // unchanged, including when that file does not exist.
        if (file.exists()){
            File nFile = new File(file.getParent()+File.separator+nwFileName);
            boolean renameSuccess = file.renameTo(nFile);
            if (renameSuccess){
                boolean delete = file.delete();
                LogUtils.e("日志文件删除==="+delete);
                return nFile;
            }
        }
        return file;
    }


    /**
     * 检测是否有未上传的txt日志文件，有则修改名字后上传
     */
    public static void upload(Context context) {
        Log.e("upload", "程序启动检查是否有未上传的日志!");
        mContext = context;
        try {
            File sdCardFile = new File(Constant.CARSH_DIR, mFileName);
            //如果上次发生异常，下次启动app上传
            if (sdCardFile.exists()) {
                File file = new File(Constant.CARSH_DIR, mFileName);
                FileInputStream fi = new FileInputStream(file);              //获取文件字符输入流
                InputStreamReader isr1 = new InputStreamReader(fi);
                BufferedReader bw = new BufferedReader(isr1);
                // Only the first line is read, which for entries written by upload(Throwable) is
                // the terminal information of the earliest entry in the file.
                terminal_info = bw.readLine();
                bw.close();
                Log.e("upload", "upload: terminal_info==="+terminal_info);
                uploadTxtFile(context,terminal_info);
            }
        }catch (Exception e2) {
            e2.printStackTrace();
        }
    }


    /**
     * 将txt文件上传到服务器,上传成功后删除手机本地文件并上传文件路径
     */
    public static void uploadTxtFile(final Context context,final String content) {
        LogUtils.e("大异常文件上传==文件");
        // While the request runs, the log is named "1", so reports written meanwhile go to a fresh
        // crash.log and are not deleted on success.
        final File file = new File(Constant.CARSH_DIR, mFileName);
        if (file.exists()){
            PostRequest<QueryMsg<Object>> request = new PostRequest<>("https://api.example/user/v1/applog/uploadAppLogging");
            request.params("file",ReName(file,"1"));
            request.execute(new PortLoadCallback<QueryMsg<Object>>(context,false) {
                @Override
                public void onSuccess(Response<QueryMsg<Object>> response, String msg) {
                    File file = new File(Constant.CARSH_DIR, "1");
                    // The delete result is ignored. A second request records the path only when
                    // the response carries data, using that data's string form as logPath.
                    boolean delete = file.delete();
                    if (response.body().getData() != null) {
                        upDataPath(content, response.body().getData().toString());
                    }
                }
                // A failed upload gives the log back its name, so the next start sends it again.
                @Override
                public void onError(String msg) { ReName(new File(Constant.CARSH_DIR, "1"), mFileName); }
                @Override
                public void onFail(int code, String msg) { ReName(new File(Constant.CARSH_DIR, "1"), mFileName); }
            });
        }

    }


    /**
     * 上传异常信息及日志文件路径
     */
    public static void upDataPath(String content, String filePath) {
        // terminalType is always "4" and logDesc is always empty; the report text goes in logCode
        // and the uploaded file's path in logPath.
        LogUtils.e("小异常文件上传=="+content);
        HttpParams requestParams1 = new HttpParams();
        requestParams1.put("terminalType", "4");
        requestParams1.put("terminalInfo", terminal_info);
        requestParams1.put("userType", Constant.CLIENT_TYPE);
        requestParams1.put("logDesc", "");
        requestParams1.put("devInfo", dev);
        requestParams1.put("logCode", content);
        requestParams1.put("logPath", filePath);


        // The callbacks are empty, so a failure of this request is dropped and nothing is retried
        // or kept on disk.
        PostRequest<QueryMsg<Object>> request = new PostRequest<>("https://api.example/user/v1/applog/saveAppLogging");
        request.params(requestParams1);
        request.execute(new PortLoadCallback<QueryMsg<Object>>(mContext, true) {
            @Override
            public void onSuccess(Response<QueryMsg<Object>> response, String msg) {

            }

            @Override
            public void onError(String msg2) {

            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }
}
