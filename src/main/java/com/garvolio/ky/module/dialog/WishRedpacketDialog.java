/*
 * Shows a blessing red-packet dialog in one of two modes, chosen by id in onCreate. With id -1 it
 * previews a packet locally from the constructor's image URL and content, plus the nickname and
 * photo saved in shared preferences. Any other id asks the server to open that packet and stores
 * the inner data. The dialog then fills in the amount, sender and images, or a taken state for
 * codes 16 and 18. The confirm button either closes the preview or hands the result and a type to
 * the listener.
 */
package com.garvolio.ky.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garvolio.ky.R;
import com.garvolio.ky.entity.OpenRedPacketBean;
import com.garvolio.ky.network.RetrofitHelper;
import com.garvolio.ky.utils.LogUtil;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.garvolio.ky.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WishRedpacketDialog extends Dialog {
    private Context context;
    private EditText userName;
    private EditText userPassword;
    private Button cancleBtn;
    private Button confirmBtn;
    private RedpacketDialogListener listener;
    /**
     * -1 means local preview; any other value is the packet id sent to the server.
     */
    private int id;
    private String imgUrl;
    private String content;
    private double money;
    /**
     * Null until the server answers; finishTask and the confirm button both read it.
     */
    private OpenRedPacketBean.DataBeanX data;
    @BindView(R.id.img_adv)
    ImageView imgAdv;
    @BindView(R.id.rl_view)
    RelativeLayout rlView;
    @BindView(R.id.tv_from)
    TextView tvFrom;
    @BindView(R.id.tv_wish_content)
    TextView tvWishContent;
    @BindView(R.id.tv_wish)
    TextView tvWish;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.img_user)
    ImageView imgUser;

    RelativeLayout rlRedPacket;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wish_red_packet);
        ButterKnife.bind(this);
        // Views are bound first because both branches write to them.
        if (id == -1) {
            initView();
        } else {
            initData();
        }

    }

    private void initView() {
        tvWishContent.setVisibility(View.VISIBLE);
        // Concatenating with an empty string shows a null content as the text null instead of
        // failing.
        tvWishContent.setText("" + content);
        tvMoney.setText("1元");
        tvWish.setText("关闭");
        tvFrom.setText("收到" + SharePreferenceUtil.getStringSP("nickName", "") + "祝福红包");
        // Without an image URL the bundled preview drawable is used, with the same centre crop and
        // 20-pixel rounded corners.
        if (imgUrl == null) {
            RequestOptions options = new RequestOptions().centerCrop().transforms(new CenterCrop(), new RoundedCorners(20));
            Glide.with(context).load(R.drawable.priview).apply(options).into(imgAdv);
        } else {
            RequestOptions options = new RequestOptions().centerCrop().transforms(new CenterCrop(), new RoundedCorners(20));
            Glide.with(context).load(imgUrl).apply(options).into(imgAdv);
        }
        Glide.with(context).load(SharePreferenceUtil.getStringSP("userPhoto", "")).into(imgUser);


    }


    private void initData() {
        // Sends the stored user token, two empty strings and the packet id. The response is
        // reduced to its data part on the IO thread, and the result arrives on the main thread
        // because finishTask writes to views.
        RetrofitHelper.openRedPacketAPI().getRedPacket(SharePreferenceUtil.getStringSP("userToken", ""), "", "", id)
                .map(new Func1<OpenRedPacketBean, OpenRedPacketBean.DataBeanX>() {
                    @Override
                    public OpenRedPacketBean.DataBeanX call(OpenRedPacketBean openRedPacketBean) {
                        return openRedPacketBean.getData();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OpenRedPacketBean.DataBeanX>() {
                    @Override
                    public void call(OpenRedPacketBean.DataBeanX data) {
                        // Stored before finishTask so a later confirm click reads the same answer.
                        WishRedpacketDialog.this.data = data;
                        finishTask();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request is told to the user and closes the dialog.
                        LogUtil.all(throwable.getMessage());
                        ToastUtils.showToast("网络连接失败，请检查网络再试");
                        dismiss();
                    }
                });

    }

    private void finishTask() {
        // Code 1 is a successful open and takes the amount, sender, avatar, packet image and
        // content from the nested models. Codes 16 and 18 both show the taken text with default
        // images. Any other code leaves the layout as inflated.
        if (data.getCode() == 1) {
            // The received amount is followed by the yuan sign, so 0.5 shows as 0.5元.
            tvMoney.setText(data.getData().getGUserReceivePacketsModel().getReceiveMoney() + "元");
            Glide.with(context).load(data.getData().getGRedPacketsModel().getUserImg()).into(imgUser);
            RequestOptions options = new RequestOptions().centerCrop().transforms(new CenterCrop(), new RoundedCorners(20));
            Glide.with(context).load(data.getData().getGRedPacketsModel().getPacketsImg()).apply(options).into(imgAdv);
            tvWishContent.setVisibility(View.VISIBLE);
            tvFrom.setText("收到" + data.getData().getGRedPacketsModel().getUserName() + "的祝福红包");
            tvWishContent.setText("" + data.getData().getGRedPacketsModel().getPacketsContent());
        } else if (data.getCode() == 18 || data.getCode() == 16) {
            tvMoney.setText("红包已经抢完了");
            tvWishContent.setVisibility(View.INVISIBLE);
            Glide.with(context).load(R.drawable.icon_detault).into(imgUser);
            RequestOptions options = new RequestOptions().centerCrop().transforms(new CenterCrop(), new RoundedCorners(20));
            Glide.with(context).load(R.drawable.priview).apply(options).into(imgAdv);
        }
    }


    @OnClick({R.id.btn_confirm})
    public void onViewClicked(View view) {
        // In preview mode the button only closes the dialog. Otherwise the listener gets the inner
        // data (null before the answer), with type 1 for codes 16 and 18 and 0 for everything else.
        if (id == -1) {
            dismiss();
        } else {
            if (data != null && (data.getCode() == 18 || data.getCode() == 16)) {
                listener.onClick(view, data.getData(), 1);
            } else {
                listener.onClick(view, data == null ? null : data.getData(), 0);
            }
        }

    }

    /**
     * Uses the default theme and leaves id at 0, so onCreate takes the server path.
     */
    public WishRedpacketDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Uses the custom dialog style; id decides the mode and listener receives confirm clicks
     * outside preview.
     */
    public WishRedpacketDialog(Context context, int id, RedpacketDialogListener listener, String imgUrl, String content, double money) {
        super(context, R.style.dialog);
        this.context = context;
        this.listener = listener;
        this.id = id;
        this.imgUrl = imgUrl;
        this.content = content;
        this.money = money;
    }

    public interface RedpacketDialogListener {
        void onClick(View view, OpenRedPacketBean.DataBeanX.DataBean data, int type);
    }
}
