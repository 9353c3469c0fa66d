/*
 * Lists payment channels in a RecyclerView. setChannelInfo replaces the list and redraws, and each
 * row shows the channel name and a logo loaded with Glide, while unavailable channels are dimmed
 * to half opacity and disabled. A row tap forwards its PayChannelInfo to the listener registered
 * through setOnUmsPayClickListener, if one is set. The description line is shown only for the QR
 * code channel. The list is kept by reference and not copied.
 */
package com.bytedance.ttgame.channel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class QmfPayAdapter extends RecyclerView.Adapter<QmfPayAdapter.QmfItemHolder> {

    private Context mContext;

    /**
     * Null until setChannelInfo runs, and getItemCount then reports 0, so onBindViewHolder is
     * never reached with a null list.
     */
    private List<CashierInfo.PayChannelInfo> mPayChannelInfo;

    private OnQMFPayClickListener mOnUmsPayClickListener;

    public QmfPayAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * May be set before or after binding, because the click handler reads the field at tap time,
     * and a null listener makes taps do nothing.
     */
    public void setOnUmsPayClickListener(OnQMFPayClickListener mOnUmsPayClickListener) {
        this.mOnUmsPayClickListener = mOnUmsPayClickListener;
    }

    @Override
    public QmfItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, and the parent is still
        // passed so the row's layout params resolve against it.
        View root = LayoutInflater.from(mContext).inflate(R.layout.qmf_pay_item, parent, false);

        return new QmfItemHolder(root);
    }

    @Override
    public void onBindViewHolder(final QmfItemHolder holder, int position) {

        final CashierInfo.PayChannelInfo payChannelInfo = mPayChannelInfo.get(position);

        holder.mPayText.setText(payChannelInfo.payChannelName);

        // The logo is set only once loading succeeds; on failure the view is cleared. The target is
        // tied to the view, so a pending load for a recycled row is cancelled.
        Glide.with(mContext).asBitmap().load(payChannelInfo.payChannelLogo).into(new BitmapImageViewTarget(holder.mPayLogo) {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                holder.mPayLogo.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
            }
        });

        // A disabled view does not fire its click listener, so unavailable channels can't be
        // chosen, and both enabled state and alpha are set on every bind so a reused row never
        // keeps an old state.
        holder.mRootView.setEnabled(payChannelInfo.isAvaliable);
        holder.mRootView.setAlpha(payChannelInfo.isAvaliable ? 1.0f : 0.5f);

        // A fresh listener is attached on every bind and captures this position's entry, so a
        // recycled row never reports its previous channel.
        holder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnUmsPayClickListener != null) {
                    mOnUmsPayClickListener.onPayClick(payChannelInfo);
                }
            }
        });

        // Both branches set visibility because holders are reused: without the else, a row that
        // showed the QR description (-12) would keep it when rebound to Alipay (0).
        if (payChannelInfo.payChannel == QmfPayChannel.CHANNEL_QRCODE) {
            holder.mPayDesc.setVisibility(View.VISIBLE);
        } else {
            holder.mPayDesc.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mPayChannelInfo == null ? 0 : mPayChannelInfo.size();
    }

    /**
     * Any replacement, including null to clear the list, triggers a full rebind of the visible
     * rows.
     */
    public void setChannelInfo(List<CashierInfo.PayChannelInfo> infoList) {
        mPayChannelInfo = infoList;

        notifyDataSetChanged();
    }

    public static class QmfItemHolder extends RecyclerView.ViewHolder {

        private View  mRootView;
        private ImageView mPayLogo;
        private TextView mPayText;
        private TextView mPayDesc;

        public QmfItemHolder(View itemView) {
            super(itemView);

            mRootView = itemView.findViewById(R.id.ums_pay_item_root);
            mPayLogo  = (ImageView) itemView.findViewById(R.id.ums_pay_logo);
            mPayText  = (TextView) itemView.findViewById(R.id.ums_pay_text);
            mPayDesc  = (TextView) itemView.findViewById(R.id.ums_pay_description);
        }
    }
}
