/*
 * Lets the user enter text, pick up to nine photos and one cover image, and set a number of days,
 * and shows the total cost as the daily price times the days. On pay, post() and compressImg()
 * compress and upload the photos and the cover in parallel through ImageCompressUtils and
 * QiniuUtils. Each path stores its result in a shared field (QRcodeUrls or coverUrl) and then
 * checks the other, so whichever finishes last calls loadData2. loadData2 places the order through
 * Retrofit and passes the returned payment parameters to goPay, which opens WeChat Pay. The daily
 * price and the two coordinates come from intent extras read in initViews.
 */
package com.garvolio.ky.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garvolio.ky.R;
import com.garvolio.ky.base.RxBaseActivity;
import com.garvolio.ky.entity.GridPriceBean;
import com.garvolio.ky.entity.OccupyGridBean;
import com.garvolio.ky.entity.PayBean;
import com.garvolio.ky.entity.QNTokenBean;
import com.garvolio.ky.module.ImagePickerAdapter;
import com.garvolio.ky.module.dialog.CustomProgressDialog;
import com.garvolio.ky.module.dialog.PayResultDialog;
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
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 占领
 */

public class OccupyGridActivity extends RxBaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener,TextWatcher {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.tool_bar)
    RelativeLayout toolBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.tv_sq)
    TextView tvSq;
    @BindView(R.id.rl_cover)
    RelativeLayout rlCover;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.edt_day)
    EditText edtDay;
    @BindView(R.id.tv_days_num)
    TextView tvDaysNum;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.img_small_cover)
    ImageView imgSmallCover;
    @BindView(R.id.img_next)
    ImageView imgNext;
    /**
     * Shows selImageList as a grid of thumbnails plus an add cell, and reports taps back to
     * onItemClick.
     */
    private ImagePickerAdapter adapter;
    /**
     * The same list object is given to the adapter and passed again to setImages, so the adapter
     * and this activity share it. A picker result appends to it, and a preview result replaces its
     * contents in place.
     */
    private ArrayList<ImageItem> selImageList;
    /**
     * Caps the total number of photos. Each picker launch allows only this value minus the current
     * count.
     */
    private int maxImgCount = 9;
    /**
     * onItemClick treats this position as the add cell rather than an existing photo.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Each request code routes a picker result in onActivityResult: SELECT for the photo grid,
     * SINGLE_SELECT for the cover, and PREVIEW for edits made in the preview screen.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_SINGLE_SELECT = 99;
    public static final int REQUEST_CODE_PREVIEW = 101;
    ArrayList<ImageItem> images = null;
    private List<String> mImagePathes = new ArrayList<>();
    /**
     * Holds the file paths of selImageList in the same order, and is rebuilt after every change to
     * that list. The pay check and post() read only this list.
     */
    private List<String> pathList = new ArrayList<>();
    private String path;
    //微信支付
    private IWXAPI api;
    /**
     * Set by the success branch of loadData2 and read by goPay, which runs right after it.
     */
    private OccupyGridBean.DataBeanX orderData;
    private List<GridPriceBean.DataBeanX.DataBean> priceData;
    /**
     * Daily price taken from the "price" extra, or -1 when the extra is missing. Both the price
     * label and the total cost use it.
     */
    private double price;
    /**
     * Taken from the "h" extra, or -1 when missing. It is sent unchanged with the order, as
     * latitude is with the "l" extra.
     */
    private int longitude;
    private int latitude;
    private ArrayList<ImageItem> singleImage;
    private PayResultDialog payResultDialog;
    private CustomProgressDialog customProgressDialog;
    /**
     * Holds only the most recent photo URL while post() builds the joined list.
     */
    private String QRcodeUrl;
    /**
     * Stays null until the cover upload succeeds. post() uses a non-null value as the sign that
     * the cover is ready.
     */
    private String coverUrl;
    private QNTokenBean.DataBean qnBean;
    private final static String TAG = "OccupyGridActivity";
    private List<String> QRcodeUrlList = new ArrayList<>();
    private String fileHash, fileKey;
    private PayBean.DataBeanX.DataBean data;
    /**
     * Stays null until a cover is picked, and the pay button refuses to proceed while it is null.
     */
    private String coverPath;
    private String content;
    private UploadManager uploadManager;
    /**
     * Comma-joined photo URLs. A null value means the photo uploads for the current attempt have
     * not all finished.
     */
    private String QRcodeUrls;
    @Override
    public int getLayoutId() {
        return R.layout.activity_occupy_grid;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The app is registered at creation, before goPay can send any request through this API
        // object.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        initWidget();
        // A missing extra gives -1 here, and that value then shows in the label and in the totals.
        price = getIntent().getDoubleExtra("price", -1);
        longitude = getIntent().getIntExtra("h", -1);
        latitude = getIntent().getIntExtra("l", -1);
        // Double concatenation prints the value in Java's format, for example 2.5 gives "2.5元/天"
        // and 3 gives "3.0元/天".
        tvPrice.setText(price + "元/天");
        Log.d("OccupyGridActivity", "initViews: -------------"+price+"/"+longitude+"/"+latitude);
        // The listener is registered after price is read, so every total is computed with the
        // received price.
        edtDay.addTextChangedListener(this);
    }

    private void initWidget() {
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        recycleView.setLayoutManager(new GridLayoutManager(this, 4));
        recycleView.setHasFixedSize(true);
        // The same adapter instance is kept in a field so that onActivityResult and onItemClick
        // can later call setImages and getImages on it.
        recycleView.setAdapter(adapter);
    }


    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        // The dialog is built and returned even when the activity is finishing. It is shown only
        // while the activity is still live.
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, listener, names);
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: ----------"+resultCode);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            Log.d(TAG, "onActivityResult: ------"+"多图"+"-----");
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    // New picks are appended, so photos chosen earlier are kept.
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    // pathList is rebuilt from the whole list rather than only the new items,
                    // which keeps it aligned with selImageList.
                    pathList.clear();
                    for (int i = 0; i < selImageList.size(); i++) {
                        pathList.add(selImageList.get(i).path);
                    }
                }
            }
            // Only the first returned item is used as the cover. The placeholder text is hidden,
            // the thumbnail is shown, and coverPath is stored for the pay check and the upload.
            if (data != null && requestCode == REQUEST_CODE_SINGLE_SELECT) {
                singleImage = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (singleImage != null) {
                    Log.d(TAG, "onActivityResult: ---------"+"here2");
                    tvSq.setVisibility(View.GONE);
                    imgSmallCover.setVisibility(View.VISIBLE);
                    Log.d(TAG, "onActivityResult: --------"+singleImage);
                    Log.d(TAG, "onActivityResult: --------"+singleImage.get(0).path);
                    Glide.with(this)
                            .load(singleImage.get(0).path)
                            .into(imgSmallCover);
                    coverPath = singleImage.get(0).path;
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // The preview can remove photos, so its list replaces the current one instead
                    // of being appended.
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    pathList.clear();
                    for (int i = 0; i < selImageList.size(); i++) {
                        pathList.add(selImageList.get(i).path);
                    }
                }
            }
        }
        Log.d(TAG, "onActivityResult: ---selImageList-----"+pathList);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position != IMAGE_ITEM_ADD) {
            //打开预览
            Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
            intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
            intentPreview.putExtra("selected_image_position", position);
            intentPreview.putExtra("extra_from_items", true);
            startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
        } else {
            List<String> names = new ArrayList<String>();
            names.add("拍照");
            names.add("相册");
            showDialog(new SelectDialog.SelectDialogListener() {
                           @Override
                           public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                               Intent intent;
                               switch (i) {
                                   case 0:
                                       // For example, with 3 photos already chosen, the picker
                                       // allows 6 more.
                                       ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                       Intent savePictureIntent = new Intent(OccupyGridActivity.this, ImageGridActivity.class);
                                       // The "TAKE" extra asks ImageGridActivity to start with the
                                       // camera. Both options return through REQUEST_CODE_SELECT.
                                       savePictureIntent.putExtra("TAKE", true);
                                       startActivityForResult(savePictureIntent, REQUEST_CODE_SELECT);
                                       break;
                                   case 1:
                                       ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                       intent = new Intent(OccupyGridActivity.this, ImageGridActivity.class);
                                       startActivityForResult(intent, REQUEST_CODE_SELECT);
                                       break;
                               }

                           }
                       }
                    , names);
        }
    }

    @OnClick({R.id.back_btn, R.id.btn_pay,R.id.rl_cover})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_cover:
                // ImagePicker.getInstance() is shared, so the select limit persists between
                // launches. Every launch therefore sets the limit first; here it is 1 for the
                // cover.
                ImagePicker.getInstance().setSelectLimit(1);
                intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SINGLE_SELECT);
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_pay:
                // Checks run in order, and only the first failing one is reported. The content is
                // checked and stored trimmed.
                if (edtContent.getText().toString().trim().isEmpty()){
                    ToastUtil.showShort(this,"内容不能为空");
                    return;
                }else if (pathList.isEmpty()){
                    ToastUtil.showShort(this,"请添加照片");
                    return;
                }
                else if (coverPath==null){
                    ToastUtil.showShort(this,"封面不能为空");
                    return;
                }else if (edtDay.getText().toString().isEmpty()){
                    ToastUtil.showShort(this,"天数不能为空");
                    return;
                }else{
                    content = edtContent.getText().toString().trim();
                    // Both fields are reset to null so that each upload callback waits for the
                    // other within this attempt, instead of seeing a value left over from an
                    // earlier attempt.
                    coverUrl = QRcodeUrls = null;

                    // Starts the image batch and the cover upload without waiting for either.
                    // Whichever of the two ends last places the order. The progress dialog is
                    // assigned after both calls, and the callbacks that dismiss it rely on running
                    // later than this.
                    post();
                    compressImg(coverPath);
                    customProgressDialog = new CustomProgressDialog(this, "上传中...");
                    customProgressDialog.setCanceledOnTouchOutside(false);
                    customProgressDialog.show();

                }

                break;
        }
    }

    //下单占领
    private void loadData2() {
        // The address comes from shared preferences, with a fixed default when none is stored.
        String occupyGridAddress = SharePreferenceUtil.getStringSP("grid_address", "广东省深圳市南山区");
        try {
            // The photo and cover URLs are URL-encoded, and the entered day text is passed as a
            // string. Several other arguments are sent as empty strings.
            RetrofitHelper.occupyGridAPI().occupyGrid(
                    SharePreferenceUtil.getStringSP("userToken", ""),
                    "",
                    "",
                    longitude,
                    latitude,
                    "",
                    content,
                    "",
                    URLEncoder.encode(coverUrl, "UTF-8"),
                    URLEncoder.encode(QRcodeUrls, "UTF-8"),
                    occupyGridAddress,
                    edtDay.getText().toString()
            )
                    .compose(bindToLifecycle())
                    .map(bean -> bean.getData())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bean -> {
                        orderData = bean;
                        goPay();
                    }, throwable -> {
                        LogUtil.all(throwable.getMessage());
                        ToastUtil.ShortToast("网络连接失败，请检查网络再试");
                    });
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is guaranteed on the Java platform, so this branch is not expected to
            // run.
            e.printStackTrace();
        }

    }
    //调起支付
    private void goPay() {
        // Copies each payment field from the order response into a WeChat PayReq and hands the
        // request to the registered API.
        PayReq request = new PayReq();
        request.appId = orderData.getData().getAppid();
        request.partnerId = orderData.getData().getPartnerid();
        request.prepayId = orderData.getData().getPrepayid();
        request.nonceStr = orderData.getData().getNoncestr();
        request.timeStamp = orderData.getData().getTimestamp();
        request.packageValue = orderData.getData().getPackageX();
        request.sign = orderData.getData().getSign();
        api.sendReq(request);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!edtDay.getText().toString().isEmpty()){
            tvMoney.setText(BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(Integer.parseInt(edtDay.getText().toString()))) + "元");
        }else{
            // An empty day field shows a fixed zero amount instead of a computed one.
            tvMoney.setText("￥0.00");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void post() {
        // The photo side of the upload works in two phases. First each distinct path is
        // compressed; once all are compressed, every compressed file is queued for upload, and
        // once all uploads are done the URL list is built.
        ToastUtil.showShort(this,"图片上传中");
        final Map<String, File> compressedFiles = new HashMap<>();
        final Map<File, String> uploadedKeys = new HashMap<>();
        // A photo picked twice is compressed and uploaded once.
        final Set<String> paths = new HashSet<>(pathList);

        for (final String imgPath : paths) {
            ImageCompressUtils.from(this)
                    .load(imgPath)
                    .execute(new ImageCompressUtils.OnCompressListener() {
                        @Override
                        public void onSuccess(File file) {
                            // Maps each source path to its compressed file. The URL list is later
                            // built from this map in pathList order.
                            compressedFiles.put(imgPath, file);
                            // Uploads start only after every path has a compressed file.
                            if (compressedFiles.size() == paths.size()) {
                                for (final File compressedFile
                                        : compressedFiles.values()) {
                                    QiniuUtils.from(OccupyGridActivity.this)
                                            .queue(compressedFile, new QiniuUtils.UploadListener() {
                                                        @Override
                                                        public void onSuccess(File file, String key) {
                                                            // Keyed by the compressed File, so each path
                                                            // resolves first to its file and then to its upload
                                                            // key.
                                                            uploadedKeys.put(file, key);
                                                            if (uploadedKeys.size() == compressedFiles.size()) {
                                                                // Starting from an empty string marks QRcodeUrls as
                                                                // non-null, which compressImg checks.
                                                                QRcodeUrls = "";
                                                                // Walks pathList rather than the set, so the order
                                                                // is kept and repeated paths are repeated. For
                                                                // example, paths [a, b, a] give three URLs, each
                                                                // followed by a comma, and the two a entries share
                                                                // one key.
                                                                for (String path : pathList) {
                                                                    File file2
                                                                            = compressedFiles.get(path);
                                                                    String key2 = uploadedKeys.get(file2);

                                                                    Log.d(TAG, "onSuccess: -----------"+key2);
                                                                    QRcodeUrl = "http://cdn.example/" + key2;
                                                                    Log.d(TAG, "onSuccess: --QRcodeUrl--"+QRcodeUrl);
                                                                    QRcodeUrls= QRcodeUrls+QRcodeUrl+",";
                                                                }
                                                                Log.d(TAG, "onSuccess: --QRcodeUrlList--" + QRcodeUrlList);
                                                                // The cover upload in compressImg runs alongside
                                                                // this one. If coverUrl is already set, the order is
                                                                // placed at once; otherwise compressImg places it
                                                                // when the cover's upload ends.
                                                                if(coverUrl!=null){
                                                                    customProgressDialog.dismiss();
                                                                    ToastUtil.ShortToast("图片上传完成，马上调起支付");
                                                                    loadData2();
                                                                }

                                                            }
                                                        }

                                                        @Override
                                                        public void onError(int code) {
                                                            // Any single failed upload closes the dialog.
                                                            // QRcodeUrls then stays null, so no order is placed.
                                                            customProgressDialog.dismiss();
                                                            ToastUtil.ShortToast("上传失败，请再试一次哦");
                                                            Log.d(TAG, String.format("code is %d",
                                                                    code));
                                                        }
                                                    }
                                            );
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A compression failure stops this attempt the same way. The user has
                            // to tap pay again, which resets both fields and restarts both
                            // uploads.
                            customProgressDialog.dismiss();
                            ToastUtil.ShortToast("上传失败，请再试一次哦");
                            Log.d(TAG, "图片上传失败");
                        }
                    });
        }

    }

    private void compressImg(String imgPath) {
        // Same compress-then-upload flow as post(), but for the single cover image. On success it
        // sets coverUrl and, if the photos are already done, places the order.
        final Map<String, File> compressedFiles = new HashMap<>();
        final Map<File, String> uploadedKeys = new HashMap<>();
            ImageCompressUtils.from(this)
                    .load(imgPath)
                    .execute(new ImageCompressUtils.OnCompressListener() {
                        @Override
                        public void onSuccess(File file) {
                            compressedFiles.put(imgPath, file);
                            // Holds only the cover, so this check is true after the first put.
                            if (compressedFiles.size() == 1) {
                                for (final File compressedFile
                                        : compressedFiles.values()) {
                                    QiniuUtils.from(OccupyGridActivity.this)
                                            .queue(compressedFile, new QiniuUtils.UploadListener() {
                                                        @Override
                                                        public void onSuccess(File file, String key) {
                                                            uploadedKeys.put(file, key);
                                                            if (uploadedKeys.size() == compressedFiles.size()) {
                                                                File file2 = compressedFiles.get(imgPath);
                                                                // Set only when the cover upload succeeds. A
                                                                // compression or upload error here leaves coverUrl
                                                                // null, and no order is placed.
                                                                String key2 = "" + uploadedKeys.get(file2);
                                                                Log.d(TAG, "onSuccess: -----------" + key2);
                                                                // Built from the upload key of the compressed cover
                                                                // file.
                                                                coverUrl = "http://cdn.example/" + key2;
                                                                Log.d(TAG, "onSuccess: ------coverUrl-------" + coverUrl);
                                                                // QRcodeUrls is set once the images are uploaded.
                                                                if (QRcodeUrls != null) {
                                                                    customProgressDialog.dismiss();
                                                                    ToastUtil.ShortToast("图片上传完成，马上调起支付");
                                                                    loadData2();
                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        public void onError(int code) {
                                                            // An upload error leaves coverUrl null, so post()
                                                            // will not place the order when the photos finish.
                                                            customProgressDialog.dismiss();
                                                            ToastUtil.ShortToast("上传失败，请再试一次哦");
                                                            Log.d(TAG, String.format("code is %d",
                                                                    code));
                                                        }
                                                    }
                                            );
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
