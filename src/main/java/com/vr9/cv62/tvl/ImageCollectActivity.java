/*
 * Lists the user's collected wallpapers newest first in a two-column grid, or shows an empty-state
 * layout when none are stored. refreshCollection reloads the User from UserRepository, reverses
 * its collect list and builds a new ImageAdapter. Clicking an item opens ImageDetailsActivity with
 * that entry and a "收藏" source marker. refreshCollection runs from initView and again on every
 * onResume, so the grid is rebuilt each time the screen comes back.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;

import app.home.adapter.ImageAdapter;
import app.user.db.UserRepository;
import app.user.db.User;

import java.util.Collections;
import java.util.List;

public class ImageCollectActivity extends BaseActivity  {


    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    @BindView(R.id.con_nocollect)
    public ConstraintLayout con_nocollect;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public ImageAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_image_collect;
    }

    public final void refreshCollection(){
        User user = UserRepository.loadUser(this);
        if (user.getCollectImageUrls().size() >0 ){

            for (String url:user.getCollectImageUrls()) {
                Log.i("getCollectImageUrls",  url);
            }

            con_nocollect.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // 两列网格布局
            GridLayoutManager gridLayoutManager = new GridLayoutManager(ImageCollectActivity.this, 2);
            recyclerView.setLayoutManager(gridLayoutManager);

            // Stored entries A, B, C display as C, B, A, and nothing here saves the reversed order
            // back through UserRepository.
            List<String> ids = user.getCollectImageUrls();
            /**
             * 倒序展示，最后收藏的排在最前面
             * **/
            Collections.reverse(ids);

            // 创建 ImageAdapter 实例，点击条目时打开详情页
            adapter = new ImageAdapter(ImageCollectActivity.this, ids,itemId -> {

                Intent intent = new Intent(ImageCollectActivity.this, ImageDetailsActivity.class);

                intent.putExtra("imageurl", itemId);
                intent.putExtra("where", "收藏");
                startActivity(intent);
            });
            // 设置适配器
            recyclerView.setAdapter(adapter);
        }else {

            // On an empty list the adapter field keeps any earlier instance, which onResume still
            // notifies while the grid is hidden.
            con_nocollect.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        refreshCollection();
    }
    @Override
    public void onResume() {
        super.onResume();
        refreshCollection();
        // When the list is non-empty, refreshCollection has just set a new adapter, so this notify
        // reaches that fresh instance.
        if (adapter != null) {
            // 通知 Adapter 数据已更新
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick({ R.id.iv_back,})
    public void onViewClicked(View view) {

        if ( isFastClick()){
            return;
        }
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;

        }
    }


}
