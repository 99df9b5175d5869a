/*
 * Runs the screen for composing a blessing red packet: the user may pick at most one cover image,
 * enters a message, a total amount and a packet count, and sees the stored range and address
 * whenever the fragment resumes. Pressing pay validates the inputs, compresses the chosen image,
 * uploads it through QiniuUtils, builds coverUrl from the returned key, and then goPay sends a
 * payment order over Retrofit. The prepay data that comes back goes to finishTask, which turns it
 * into a WeChat PayReq. The steps share state through fields: onActivityResult sets path, the
 * upload callback sets coverUrl for goPay, and goPay sets data for finishTask. finishCreateView
 * must register the WeChat API and create the image list and adapter before any picker result
 * arrives.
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
import com.garvolio.ky.module.dialog.WishRedpacketDialog;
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
import rx.schedulers.Schedulers;

/**
 * @类名 ：发送祝福
 */
public class SendBlessingsFragment extends RxLazyFragment implements ImagePickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * The adapter reports this position for its add tile; onItemClick compares against it to
     * choose between opening the camera/album dialog and opening the preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request codes that let onActivityResult tell a picker result from a preview result.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    private static final String TAG = "SendBlessingsFragment";
    Unbinder unbinder;
    Unbinder unbinder1;
    Unbinder unbinder2;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.rl_range)
    RelativeLayout rlRange;
    @BindView(R.id.tv_go_pay)
    TextView tvGoPay;
    @BindView(R.id.tv_preview)
    TextView tvPreview;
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

    private IWXAPI api;
    private String imgUrl;
    private String content;

    // 多图选择
    private ImagePickerAdapter adapter;
    /**
     * The same list object is handed to the adapter, so onActivityResult changes it in place and
     * then calls setImages to refresh the grid.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    /**
     * The per-pick select limit is maxImgCount minus the current size; with one image already
     * chosen, 1 - 1 gives a limit of 0.
     */
    private int maxImgCount = 1;               //允许选择图片最大数
    private UploadManager uploadManager;
    private String fileKey;
    private String fileHash;
    /**
     * Set only in the upload success callback and read by goPay, so the payment request is built
     * only after the upload finishes.
     */
    private String coverUrl;
    private String QRcodeUrl;
    /**
     * Prepay fields from the payment response; goPay stores them here and finishTask reads them.
     */
    private PayBean.DataBeanX.DataBean data;
    /**
     * Local path of the first selected image; the preview and compressImg both use it, and it
     * becomes null when the preview screen returns an empty list.
     */
    private String path;
    /**
     * Created in the pay branch and dismissed by whichever compress or upload callback ends the
     * flow.
     */
    private CustomProgressDialog customProgressDialog;
    private QNTokenBean.DataBean qnBean;

    // 选择或预览返回的图片
    ArrayList<ImageItem> images = null;


    @Override
    public void finishCreateView(Bundle state) {
        // The API object is created and registered before initWidget, and finishTask later sends
        // the PayReq through it.
        api = WXAPIFactory.createWXAPI(getContext(), null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        initWidget();

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_send_blessings;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * The binding class routes clicks on all three views to this method, and the view id picks the
     * branch.
     */
    @OnClick({R.id.rl_range, R.id.tv_go_pay, R.id.tv_preview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_range:
                Intent rangeIntent = new Intent(getContext(), LocationActivity.class);
                startActivity(rangeIntent);
                break;
            case R.id.tv_go_pay:
                // The checks run in this order: message, amount, count that is non-empty and
                // non-zero, amount of at least 1, and then amount per packet of at least 0.1. For
                // example, 1 with 20 packets gives 0.05 and is rejected, while 1 with 10 packets
                // gives exactly 0.1 and passes.
                if (edtContent.getText().toString().isEmpty()) {
                    ToastUtil.showShort(getContext(), "内容不能为空");
                    return;

                } else if (edtMoney.getText().toString().isEmpty()) {
                    ToastUtil.showShort(getContext(), "金额不能为空");
                    return;
                } else if (edtNum.getText().toString().isEmpty() || Double.parseDouble(edtNum.getText().toString()) == 0) {
                    ToastUtil.showShort(getContext(), "红包个数不能为空");
                    return;
                } else if (Double.parseDouble(edtMoney.getText().toString()) < 1) {
                    ToastUtil.showShort(getContext(), "金额不能低于1元");
                    return;
                } else {
                    if (Double.parseDouble(edtMoney.getText().toString()) / Double.parseDouble(edtNum.getText().toString()) < 0.1) {
                        ToastUtil.showShort(getContext(), "单个红包金额不能低于0.1元");
                        return;
                    }
                }
                // compressImg only starts asynchronous work, so control returns straight away and
                // the dialog below stays up until a callback dismisses it.
                compressImg(path);
                customProgressDialog = new CustomProgressDialog(getContext(), "上传中...");
                customProgressDialog.setCanceledOnTouchOutside(false);
                customProgressDialog.show();
                break;
            case R.id.tv_preview:
                // The preview works only from local state: imgUrl follows path, and an empty
                // message falls back to a default greeting.
                if (path != null) {
                    imgUrl = path;
                } else {
                    imgUrl = null;
                }
                if (!edtContent.getText().toString().isEmpty()) {
                    content = edtContent.getText().toString();

                } else {
                    content = "恭喜发财";
                }
                WishRedpacketDialog wishRedpacketDialog = new WishRedpacketDialog(getContext(), -1, null, imgUrl, content, 0.0);
                wishRedpacketDialog.show();
                break;
        }

    }

    /**
     * The range label and address are read from shared preferences on every resume, so values
     * stored while another screen was on top show up when the user comes back. Stored codes "4",
     * "3" and "2" map to one kilometre, district/county and whole city, and "2" is the default.
     */
    @Override
    public void onResume() {
        String range = null;
        if (SharePreferenceUtil.getStringSP("range", "2").equals("4")) {
            range = "一公里";
        } else if (SharePreferenceUtil.getStringSP("range", "2").equals("3")) {
            range = "全区/县";
        } else if (SharePreferenceUtil.getStringSP("range", "2").equals("2")) {
            range = "全市";
        }
        tvRange.setText("" + range);
        tvAddress.setText(SharePreferenceUtil.getStringSP("address_name", ""));
        super.onResume();
    }

    /**
     * The dialog is shown only while the host activity is not finishing, but it is returned either
     * way.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(getActivity(), R.style.transparentFrameWindowStyle, listener, names);
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CODE_ITEMS comes from the picker and adds to the current list, while
        // RESULT_CODE_BACK comes from the preview-delete screen, which returns the full remaining
        // list.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    // New picks are appended, and the select limit set before picking keeps the
                    // total within maxImgCount.
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    path = selImageList.get(0).path;
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // The list is cleared before refilling because the preview screen returns
                    // every image that is left, and the user may have deleted some.
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);

                    // path is cleared when no image remains.
                    if (!selImageList.isEmpty()) {
                        path = selImageList.get(0).path;
                    } else {
                        path = null;
                    }
                }
            }
        }
    }

    /**
     * Creates the shared image list and the adapter, which has room for maxImgCount images, and
     * lays the grid out in four columns.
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
        // The add tile opens a two-item dialog where position 0 is the camera and position 1 is
        // the album. Both set the select limit from the remaining room, and only the camera case
        // adds the "TAKE" extra.
        if (position == IMAGE_ITEM_ADD) {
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
                            intent.putExtra("TAKE", true); // 是否是直接打开相机
                            startActivityForResult(intent, REQUEST_CODE_SELECT);
                            break;
                        case 1:
                            //打开选择,本次允许选择的数量
                            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                            Intent intent1 = new Intent(getContext(), ImageGridActivity.class);
                            startActivityForResult(intent1, REQUEST_CODE_SELECT);
                            break;
                    }
                }
            }, names);

        } else {
            //打开预览
            Intent intentPreview = new Intent(getContext(), ImagePreviewDelActivity.class);
            // The preview screen receives the current images, the position that was tapped and the
            // from-items flag, and its answer comes back as RESULT_CODE_BACK with
            // REQUEST_CODE_PREVIEW.
            intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
            intentPreview.putExtra("selected_image_position", position);
            intentPreview.putExtra("extra_from_items", true);
            startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
        }
    }

    /**
     * 去支付订单
     */
    public void goPay() {
        // Sends the order with the stored token, longitude, latitude and range, the message, the
        // URL-encoded coverUrl, the amount and the count, and fills the remaining arguments with
        // empty strings and "4". map unwraps the nested data, the request runs on the io
        // scheduler, and the result arrives on the main thread. bindToLifecycle ties the
        // subscription to the fragment's lifecycle.
        try {
            RetrofitHelper.getWxPayAPI().getPay("", "", SharePreferenceUtil.getStringSP("userToken", ""),
                    SharePreferenceUtil.getStringSP("getLongitude", ""), SharePreferenceUtil.getStringSP("getLatitude", ""),
                    "", edtContent.getText().toString(), "", URLEncoder.encode(coverUrl, "UTF-8"),
                    URLEncoder.encode("", "UTF-8"), Double.parseDouble(edtMoney.getText().toString()),
                    Integer.parseInt(edtNum.getText().toString()), SharePreferenceUtil.getStringSP("range", "2"), "4")
                    .compose(bindToLifecycle())
                    .map(payResponseBean -> payResponseBean.getData().getData())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(dataBean -> {
                        // The response is stored first because finishTask reads it from the field.
                        data = dataBean;
                        finishTask();
                    }, throwable -> {
                        // A failed request shows the failure message, and no payment screen appears.
                        LogUtil.all(throwable.getMessage());
                        ToastUtil.ShortToast("上传失败，请再试一次哦");
                    });
        } catch (UnsupportedEncodingException e) {
            // Java platforms always support UTF-8, so this handler is only needed to satisfy the
            // checked exception.
            e.printStackTrace();
        }

    }

    @Override
    protected void finishTask() {
        // Each prepay field is copied into a PayReq and sent through the API registered in
        // finishCreateView; when no data is stored, nothing is sent.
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
     * 上传图片
     */
    private void compressImg(String photoPath) {
        // compressedFiles maps the source path to its compressed file, and uploadedKeys maps each
        // uploaded file to its storage key. With a single input, the size check passes after the
        // first put, and the last check passes once the one upload has finished.
        Map<String, File> compressedFiles = new HashMap<>();
        final Map<File, String> uploadedKeys = new HashMap<>();
        ImageCompressUtils.from(getContext()).load(photoPath).execute(new ImageCompressUtils.OnCompressListener() {
            @Override
            public void onSuccess(File file) {
                compressedFiles.put(photoPath, file);
                if (compressedFiles.size() == 1) {
                    for (File f : compressedFiles.values()) {
                        QiniuUtils.from(getContext()).queue(f, new QiniuUtils.UploadListener() {
                            @Override
                            public void onSuccess(File file, String key) {
                                uploadedKeys.put(file, key);
                                if (uploadedKeys.size() == compressedFiles.size()) {
                                    // The lookup chains both maps, from source path to compressed
                                    // file to storage key, and the cover URL is the fixed base
                                    // plus that key.
                                    String coverKey = uploadedKeys.get(compressedFiles.get(photoPath));
                                    Log.d(TAG, "onSuccess: -----------" + coverKey);
                                    coverUrl = "http://cdn.example/" + coverKey;
                                    Log.d(TAG, "onSuccess: ------coverUrl-------" + coverUrl);
                                    customProgressDialog.dismiss();
                                    ToastUtil.ShortToast("图片上传完成，马上调起支付");
                                    // The dialog is dismissed before goPay starts, so the payment
                                    // request runs without a progress indicator.
                                    goPay();
                                }
                            }

                            @Override
                            public void onError(int code) {
                                // An upload error ends the flow here: the dialog closes, a toast
                                // asks the user to retry, and goPay is never called.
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
                customProgressDialog.dismiss();
                ToastUtil.ShortToast("上传失败，请再试一次哦");
                Log.d(TAG, "图片上传失败");
            }
        });
    }
}
