package com.ellanor.supply.myinterface;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public interface OrderContent
{
    View getView(Context context, View convertView, LayoutInflater inflater);

    int getLayout();

    boolean isClickable();
}
