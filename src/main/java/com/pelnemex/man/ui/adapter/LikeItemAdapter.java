/*
 * Shows one page-sized slice of a shared user list, binding avatar, nickname and like count into
 * each card. A like updates the model in place by setting its clicked flag and raising its count.
 * It then posts to the server in the background, rebinds the card and informs the listener. The
 * disabled button and the isClicked check keep a second like from being sent.
 */
package com.pelnemex.man.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.pelnemex.man.MyApplication;
import com.pelnemex.man.R;
import com.pelnemex.man.model.UserInfoModel;
import com.pelnemex.man.utils.CashConfig;

import java.io.IOException;
import java.util.List;

import app.ui.ToastUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One page (five users) of the recommended users. Liking a card sends one like to that user on the
 * server and counts it in MyApplication's other-like counter; each card can be liked once.
 */
public class LikeItemAdapter extends RecyclerView.Adapter<LikeItemAdapter.ItemViewHolder> {
    /**
     * Slice size; getItemCount and onBindViewHolder both offset into users by pageIndex times
     * this.
     */
    private static final int PAGE_SIZE = 5;

    public enum ViewName {LIKE}

    public interface OnItemActionListener {
        void onItemClick(View view);

        void onViewClick(View view, ViewName viewName, int position);
    }

    private final Context context;
    private final List<UserInfoModel> users;
    private final int pageIndex;
    private OnItemActionListener listener;

    public LikeItemAdapter(Context context, List<UserInfoModel> users, int pageIndex) {
        this.context = context;
        this.users = users;
        this.pageIndex = pageIndex;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_like_user, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Positions are page-local, so position 3 on page 2 reads users[13].
        UserInfoModel user = users.get(pageIndex * PAGE_SIZE + position);
        // Avatar URLs of 10 characters or fewer are not loaded through Glide.
        if (user.getHeadUrl().length() > 10) {
            Glide.with(context).load(user.getHeadUrl()).into(holder.avatar);
        }
        holder.nick.setText(user.getNick());
        holder.likeNum.setText("获赞:" + user.getLikeNum());
        // A liked card's button is disabled on bind, so the rebind after notifyItemChanged greys
        // it out.
        holder.like.setEnabled(!user.isClicked());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(v);
        });
        holder.like.setOnClickListener(v -> {
            // The model flag blocks a second like even while the button still looks enabled.
            if (user.isClicked()) return;
            user.setClicked(true);
            // The shown count rises at once, without waiting for the server.
            user.setLikeNum(user.getLikeNum() + 1);
            MyApplication.addOtherLikeCount(1);
            sendLike(user.getId());
            notifyItemChanged(position);
            if (listener != null) listener.onViewClick(v, ViewName.LIKE, position);
        });
    }

    /** One like for the user with this id; likeNum carries the increment. */
    private void sendLike(int userId) {
        // Serialized with fastjson, so every other field is whatever a fresh UserInfoModel holds.
        UserInfoModel like = new UserInfoModel();
        like.setId(userId);
        like.setLikeNum(1);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(like));
        Request request = new Request.Builder().url(CashConfig.updatelikeUrl).post(body).build();
        // The call is enqueued on a new client, so the click handler returns at once and the
        // outcome arrives on OkHttp's thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.show(context, "服务器发生错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is not read; closing the response releases its connection.
                response.close();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the users left from this page's start, capped at five and floored at zero. With
        // 12 users, page 2 gives min(5, 2) = 2 and page 3 gives max(0, -3) = 0.
        return Math.max(0, Math.min(PAGE_SIZE, users.size() - pageIndex * PAGE_SIZE));
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView nick;
        final TextView likeNum;
        final View like;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatarImg);
            nick = itemView.findViewById(R.id.nick);
            likeNum = itemView.findViewById(R.id.likenum);
            like = itemView.findViewById(R.id.likebtn);
        }
    }
}
