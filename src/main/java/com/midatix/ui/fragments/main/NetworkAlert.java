/*
 * Shows a fixed network message as a child screen: its single method just inflates the
 * network_message layout, with no bound views or listeners.
 */
package com.midatix.ui.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midatix.earthmoving.R;
import com.midatix.ui.fragments.main.child.BaseChild;

public class NetworkAlert extends BaseChild
{

 @Override
 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
 {
  return inflater.inflate(R.layout.network_message,container,false);
 }

}
