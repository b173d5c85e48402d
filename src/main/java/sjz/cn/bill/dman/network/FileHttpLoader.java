/*
 * Uploads one local file to the file server as a single POST whose body is optional JSON bytes
 * followed by the raw file bytes. The upload is an Observable whose first step runs on
 * subscription: it checks the path and a size limit, works out the extension and builds the body.
 * flatMap then sends the body through the Retrofit FileServer service, and subscribe2 delivers the
 * result to the callback. The is_file header set to "1" makes the RetrofitFactory interceptor pass
 * the request on unchanged instead of rebuilding it.
 */
package sjz.cn.bill.dman.network;

import android.content.Context;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

import sjz.cn.bill.dman.MApplication;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.Utils;

public class FileHttpLoader extends BaseHttpLoader<FileHttpLoader.FileServer> {

    public FileHttpLoader() {
        super(MApplication.getAppContext(), null);
        try {
            // If building the service throws, the exception is only printed and construction still
            // completes.
            this.service = new RetrofitFactory(LocalConfig.getApiFileServerHost()).create(FileServer.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FileHttpLoader(Context context, View progressView) {
        super(context, progressView);
        try {
            this.service = new RetrofitFactory(LocalConfig.getApiFileServerHost()).create(FileServer.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    interface FileServer{
        @POST
        Observable<UpLoadImageResponse> upLoadImage(@Url String url, @Body RequestBody requestBody, @Header("json_length") String json_length,@Header("file_ext") String file_ext,@Header("is_file") String is_file);
    }

    public void upLoadFile(final String path, CallBack2<UpLoadImageResponse> curCallBack){
        upLoadFile(null,path,curCallBack);
    }

    public void upLoadFile(final String jsonData,final String path, CallBack2<UpLoadImageResponse> curCallBack){
        Observable<UpLoadImageResponse> resb = Observable.create(new ObservableOnSubscribe<FileRequestBody>() {
            @Override
            public void subscribe(ObservableEmitter<FileRequestBody> e) throws Exception {
                // Emits either one FileRequestBody or one error; a failed check returns before any
                // file data is read.
                if(path == null) { e.onError(new IllegalArgumentException("File path is null")); return; }
                File file  = new File(path);
                if(!file.exists()) { e.onError(new IllegalArgumentException("File does not exist")); return; }
                // The limit is 10 * 1024 * 1024 = 10485760 bytes, so a file of exactly that size
                // is rejected too.
                if(file.length()>= 10 * 1024 * 1024) { e.onError(new IllegalArgumentException("File is too large")); return; }
                int lastposi = path.lastIndexOf(".");
                String file_ext = "";
                // The extension is the text after the last dot, e.g. "/sdcard/a.jpg" gives "jpg".
                // A dot at index 0, or no dot, leaves "". "/a.b/file" gives "b/file", which the
                // slash check then clears.
                if(lastposi > 0){
                    file_ext = path.substring(lastposi + 1);
                    if(file_ext.contains("/") || file_ext.contains("\\")){
                        file_ext = "";
                    }
                }

                String fjson = Utils.newJson(jsonData);
                if(fjson==null){
                    fjson = "";
                }
                byte[] filedata = Utils.getFileToByte(file);
                // The JSON is encoded with the platform default charset. This byte count, not the
                // character count, goes into json_length so the server can split the JSON from the
                // file data.
                byte[] jsonBytes = fjson.getBytes();
                byte[] mergeArray = Utils.mergeByteArr(jsonBytes, filedata);
                RequestBody fileRequestBody = RequestBody.create(MediaType.parse("text/x-markdown; charset=utf-8"), mergeArray);
                // The third argument, stored as fileLength, is the JSON byte length, not the file
                // size.
                FileRequestBody frb = new FileRequestBody(fileRequestBody,file_ext,Long.toString(jsonBytes.length));
                e.onNext(frb);
            }
        }).flatMap(new Function<FileRequestBody, Observable<UpLoadImageResponse>>() {
            @Override
            public Observable<UpLoadImageResponse> apply(FileRequestBody frb) throws Exception {
                String server_addrs = LocalConfig.getApiFileServerAddress();
                // fileLength fills json_length and "1" fills is_file, which keeps the interceptor
                // from rewriting this request.
                return service.upLoadImage(server_addrs,frb.requestBody,frb.fileLength,frb.fileExt,"1");
            }
        });
        subscribe2(resb,curCallBack,true);
    }

}
