/*
 * Screen for composing a paid post: the user writes text, enters a total amount and a count, picks
 * up to nine images, then pays. Images are tracked twice: selImageList feeds the grid adapter, and
 * pathList holds their file paths for upload. The pay button validates the inputs and calls post,
 * which compresses every image, uploads each compressed file through QiniuUtils, joins the
 * resulting URLs into QRcodeUrls and then calls goPay. goPay sends the order to the server, keeps
 * the returned payment fields in data and calls finishTask, which hands them to the WeChat SDK as
 * a PayReq. The range and address labels are reread from shared preferences on each resume.
 */
package com.garvolio.ky.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garvolio.ky.R;
import com.garvolio.ky.base.RxLazyFragment;
import com.garvolio.ky.entity.PayBean;
import com.garvolio.ky.entity.QNTokenBean;
import com.garvolio.ky.module.ImagePickerAdapter;
import com.garvolio.ky.module.activity.LocationActivity;
import com.garvolio.ky.module.dialog.CustomProgressDialog;
import com.garvolio.ky.module.dialog.SelectDialog;
import com.garvolio.ky.network.RetrofitHelper;
import com.garvolio.ky.utils.ImageCompressUtils;
import com.garvolio.ky.utils.LogUtil;
import com.garvolio.ky.utils.QiniuUtils;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.garvolio.ky.utils.ToastUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.qiniu.android.storage.UploadManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SendRadioFragment extends RxLazyFragment implements ImagePickerAdapter.OnRecyclerViewItemClickListener {
    private static final String TAG = "SendRadioFragment";
    /**
     * Position that the adapter reports for its add tile instead of the index of a selected image;
     * onItemClick switches on it.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request codes for the picker and preview screens; onActivityResult pairs each with an
     * ImagePicker result code before it accepts the returned list.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.rl_range)
    RelativeLayout rlRange;
    @BindView(R.id.tv_go_pay)
    TextView tvGoPay;
    @BindView(R.id.tv_range)
    TextView tvRange;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.edt_money)
    EditText edtMoney;
    @BindView(R.id.edt_num)
    EditText edtNum;
    Unbinder unbinder;
    Unbinder unbinder1;

    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    /**
     * The remaining room, maxImgCount minus the current selection, becomes the picker's limit for
     * each pass.
     */
    private int maxImgCount = 9;               //允许选择图片最大数
    private ImagePickerAdapter adapter;
    private IWXAPI api;

    private PayBean.DataBeanX.DataBean data;
    private String fileHash;
    private String fileKey;
    private UploadManager uploadManager;
    private CustomProgressDialog customProgressDialog;
    private QNTokenBean.DataBean qnBean;
    private String path;
    /**
     * File paths of the selected images in grid order, rebuilt from selImageList whenever images
     * come back; post walks it both to count finished compressions and to order the URLs.
     */
    private List<String> pathList = new ArrayList<>();
    private List<String> QRcodeUrlList = new ArrayList<>();
    /**
     * Comma-joined upload URLs that goPay sends; every URL is followed by a comma, so two images
     * give "u1,u2,".
     */
    private String QRcodeUrls;
    private String QRcodeUrl;
    private String coverUrl;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_send_radio;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The API object must be registered here before finishTask can send a PayReq through it.
        api = WXAPIFactory.createWXAPI(getContext(), null);
        api.registerApp("YOUR_WX_APP_ID");
        initWidget();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.rl_range, R.id.tv_go_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_range:
                startActivity(new Intent(getContext(), LocationActivity.class));
                break;
            case R.id.tv_go_pay:
                // Checks run in order and stop at the first failure, so amount and count are
                // parsed only after their empty checks have passed; a count that parses to zero,
                // such as "0" or "0.0", is refused like an empty one.
                if (edtContent.getText().toString().isEmpty()) {
                    ToastUtil.showShort(getContext(), "内容不能为空");
                } else if (edtMoney.getText().toString().isEmpty()) {
                    ToastUtil.showShort(getContext(), "金额不能为空");
                } else if (edtNum.getText().toString().isEmpty() || Double.parseDouble(edtNum.getText().toString()) == 0) {
                    ToastUtil.showShort(getContext(), "红包个数不能为空");
                } else if (Double.parseDouble(edtMoney.getText().toString()) < 1) {
                    ToastUtil.showShort(getContext(), "金额不能低于1元");
                } else if (Double.parseDouble(edtMoney.getText().toString())
                        / Double.parseDouble(edtNum.getText().toString())
                        < 0.1) {
                    ToastUtil.showShort(getContext(), "单个红包金额不能低于0.1元");
                } else if (pathList.isEmpty()) {
                    ToastUtil.showShort(getContext(), "请添加照片");
                } else {
                    // The dialog is kept in customProgressDialog, which the completion and error
                    // callbacks inside post dismiss.
                    post();
                    customProgressDialog = new CustomProgressDialog(getContext(), "上传中...");
                    customProgressDialog.setCanceledOnTouchOutside(false);
                    customProgressDialog.show();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        String range = null;
        // Stored range codes 4, 3 and 2 map to labels; an unset value reads as 2. Reading in
        // onResume makes the labels follow the preferences each time the fragment returns to the
        // foreground, for example after LocationActivity closes.
        if (SharePreferenceUtil.getStringSP("range", "2").equals("4")) {
            range = "一公里";
        } else if (SharePreferenceUtil.getStringSP("range", "2").equals("3")) {
            range = "全区/县";
        } else if (SharePreferenceUtil.getStringSP("range", "2").equals("2")) {
            range = "全市";
        }
        tvRange.setText(range + "");
        tvAddress.setText(SharePreferenceUtil.getStringSP("address_name", ""));

        super.onResume();
    }

    /**
     * 显示选择对话框
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(getActivity(), R.style.transparentFrameWindowStyle, listener, names);
        // The dialog is shown only while the activity is not finishing, but it is returned either
        // way.
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    ArrayList<ImageItem> images = null;  //用于接收从其它地方返回的图片数据

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The ImagePicker result code picks the branch: a picker result appends to the selection,
        // and a preview result replaces the whole selection with the list the preview screen
        // returns.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    // pathList is rebuilt from the full selection rather than appended to, which
                    // keeps it in the same order as selImageList.
                    pathList.clear();
                    for (int i = 0; i < selImageList.size(); i++) {
                        pathList.add(selImageList.get(i).path);
                    }
                    Log.d(TAG, "onActivityResult: ---selImageList-----" + pathList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    pathList.clear();
                    for (int i = 0; i < selImageList.size(); i++) {
                        pathList.add(selImageList.get(i).path);
                    }
                    Log.d(TAG, "onActivityResult: ---selImageList-----" + pathList);
                }
            }
        }
    }

    /**
     * Creates selImageList and the adapter that onActivityResult and onItemClick both use, so it
     * must run first; finishCreateView calls it once the view exists.
     */
    private void initWidget() {
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(getActivity(), selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        recycleView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recycleView.setHasFixedSize(true);
        recycleView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Any position other than IMAGE_ITEM_ADD is taken as the index of a selected image and
        // opens the preview at that index.
        switch (position) {
            case IMAGE_ITEM_ADD:
                List<String> names = new ArrayList<>();
                names.add("拍照");
                names.add("相册");
                showDialog(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0: // 直接调起相机
                                //打开选择,本次允许选择的数量
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                Intent intent = new Intent(getContext(), ImageGridActivity.class);
                                // With this extra the picker opens the camera directly instead of
                                // the gallery grid.
                                intent.putExtra("TAKE", true); // 是否是直接打开相机
                                startActivityForResult(intent, REQUEST_CODE_SELECT);
                                break;
                            case 1:
                                //打开选择,本次允许选择的数量
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                Intent intent1 = new Intent(getContext(), ImageGridActivity.class);
                                startActivityForResult(intent1, REQUEST_CODE_SELECT);
                                break;
                            default:
                                break;
                        }
                    }
                }, names);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(getContext(), ImagePreviewDelActivity.class);
                // The preview gets the whole list plus the start index, and onActivityResult reads
                // its returned list under the same extra key.
                intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }


    /**
     * Must run after post has filled QRcodeUrls. Sends the URL-encoded URL list, the content, the
     * amount as a double and the count as an int, with the token, coordinates and range from
     * preferences. The response is reduced to its inner payment data and delivered on the main
     * thread, where it is stored in data before finishTask builds the request; a failure only logs
     * and shows a toast.
     */
    public void goPay() {
        try {
            Log.d(TAG, "goPay: --------" + URLEncoder.encode(String.valueOf(QRcodeUrlList), "UTF-8"));

            RetrofitHelper.getWxPayAPI().getPay("", "", SharePreferenceUtil.getStringSP("userToken", ""),
                    SharePreferenceUtil.getStringSP("getLongitude", ""), SharePreferenceUtil.getStringSP("getLatitude", ""),
                    "", edtContent.getText().toString(), "", "",
                    URLEncoder.encode(QRcodeUrls, "UTF-8"), Double.parseDouble(edtMoney.getText().toString())
                    , Integer.parseInt(edtNum.getText().toString()), SharePreferenceUtil.getStringSP("range", "2"), "3")
                    .compose(this.<PayBean>bindToLifecycle())
                    .map(new Func1<PayBean, PayBean.DataBeanX.DataBean>() {
                        @Override
                        public PayBean.DataBeanX.DataBean call(PayBean payBean) {
                            return payBean.getData().getData();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<PayBean.DataBeanX.DataBean>() {
                        @Override
                        public void call(PayBean.DataBeanX.DataBean dataBean) {
                            data = dataBean;
                            finishTask();
                        }
                    }, throwable -> {
                        LogUtil.all(throwable.getMessage());
                        ToastUtil.ShortToast("上传失败，请再试一次哦");
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void finishTask() {
        // data stays null until goPay succeeds; its fields are copied one to one into the PayReq
        // and sent through the api registered in finishCreateView.
        if (data != null) {
            PayReq request = new PayReq();
            request.appId = data.getAppid();
            request.partnerId = data.getPartnerid();
            request.prepayId = data.getPrepayid();
            request.nonceStr = data.getNoncestr();
            request.timeStamp = data.getTimestamp();
            request.packageValue = data.getPackageX();
            request.sign = data.getSign();
            api.sendReq(request);
        }
    }

    /**
     * Two stages, each gated by a count. Uploads start only after every path has a compressed
     * file, and payment starts only after every file has an upload key. The pay button refuses an
     * empty pathList, with which no compression would start and goPay would not be reached.
     */
    private void post() {

        ToastUtil.showShort(getContext(), "图片上传中");
        // compressedFiles holds path to compressed file, and uploadedKeys holds compressed file
        // to upload key.
        Map<String, File> compressedFiles = new HashMap<>();
        Map<File, String> uploadedKeys = new HashMap<>();
        // Each path gets its own compression callback, and the callbacks capture this loop
        // variable, which shadows the path field.
        for (String path : pathList) {

            ImageCompressUtils.from(getContext()).load(path).execute(new ImageCompressUtils.OnCompressListener() {
                @Override
                public void onSuccess(File file) {

                    Log.d(TAG, "onSuccess: ---------y----------" + file);
                    compressedFiles.put(path, file);
                    Log.d(TAG, "onSuccess: -------------" + compressedFiles.size() + "/" + pathList.size());
                    // Only the callback that brings the count up to the total starts uploads; with
                    // three paths, the third success queues all three files at once.
                    if (compressedFiles.size() == pathList.size()) {
                        for (File file1 : compressedFiles.values()) {
                            QiniuUtils.from(getContext()).queue(file1, new QiniuUtils.UploadListener() {
                                @Override
                                public void onSuccess(File file, String k) {
                                    Log.d(TAG, "onSuccess: ----1---key------" + k);
                                    uploadedKeys.put(file, k);
                                    Log.d(TAG, "onSuccess: -----2--key------" + uploadedKeys.size() + "/" + compressedFiles.size());
                                    // Same gate for uploads: whichever key arrives last builds the
                                    // URL list and starts payment.
                                    if (uploadedKeys.size() == compressedFiles.size()) {
                                        Log.d(TAG, "onSuccess: ---3----key------" + k);
                                        QRcodeUrlList.clear();
                                        // QRcodeUrls is a field, so it is reset here to keep a
                                        // later attempt from appending to the URLs of an earlier
                                        // one.
                                        QRcodeUrls = "";
                                        // The list is built by walking pathList rather than
                                        // uploadedKeys, so URLs follow selection order, not upload
                                        // completion order.
                                        for (String s : pathList) {
                                            File file2 = compressedFiles.get(s);
                                            String key = uploadedKeys.get(file2);
                                            Log.d(TAG, "onSuccess: -----------" + key);
                                            // Each URL is the fixed host prefix followed by the
                                            // upload key.
                                            QRcodeUrl = "http://images.example/" + key;
                                            Log.d(TAG, "onSuccess: --QRcodeUrl--" + QRcodeUrl);
                                            QRcodeUrls += QRcodeUrl + ",";
                                        }

                                        Log.d(TAG, "onSuccess: --QRcodeUrlList--" + QRcodeUrlList);

                                        customProgressDialog.dismiss();
                                        ToastUtil.ShortToast("图片上传完成，马上调起支付");

                                        goPay();
                                    }

                                }

                                @Override
                                public void onError(int code) {
                                    // A failed upload dismisses the dialog and reports it. Both
                                    // maps are local to this call of post, so another tap on the
                                    // pay button starts again from compression.
                                    customProgressDialog.dismiss();
                                    ToastUtil.ShortToast("上传失败，请再试一次哦");
                                    Log.d(TAG, String.format("code is %d", code));
                                }
                            });

                        }
                    }

                }

                @Override
                public void onError(Throwable e) {
                    // A failed compression takes the same path as a failed upload: the dialog
                    // closes and nothing is uploaded from this call.
                    customProgressDialog.dismiss();
                    ToastUtil.ShortToast("上传失败，请再试一次哦");
                    Log.d(TAG, "图片上传失败");
                }
            });
        }
    }

}
