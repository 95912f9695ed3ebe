package com.brireren.aizuhao.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Fragment twin of BaseActivity. Subclasses must extend this directly with a concrete binding
 * type, because onCreateView reads that type argument to inflate the layout.
 */
public abstract class BaseFragment<T extends ViewBinding> extends Fragment {
    public T binding;

    /**
     * 初始化视图
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // Reflection calls the binding's static inflate(LayoutInflater, ViewGroup, boolean);
            // the fragment manager attaches the root itself.
            Type superClass = getClass().getGenericSuperclass();
            if (superClass instanceof ParameterizedType) {
                Class<T> entityClass = (Class<T>) ((ParameterizedType) superClass).getActualTypeArguments()[0];
                binding = (T) entityClass
                        .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                        .invoke(null, inflater, container, false);
                return binding.getRoot();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Same order as BaseActivity: views first, then data, both after binding is set.
        initView();
        initData();
    }
}
