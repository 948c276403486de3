/*
 * Collects a new user's profile (avatar, nickname, occupation, age, height, weight, WeChat ID,
 * city and tags) and submits it to the server. City options load from the server into three
 * index-aligned lists that the city picker reads. Occupation, age, height and weight come from
 * bottom popups that share one PopupWindow field, and tags come back from PersonalityTagActivity.
 * The avatar is picked, cropped to a square, saved to shared storage, shown round and uploaded,
 * which leaves its URL in urlFile. REQUEST_CODE_C records which flow was launched so
 * onActivityResult can route the result, and a successful submit updates the IM profile and, after
 * 1.5 s, opens the review screen.
 */
package com.evvanor.popo.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.evvanor.popo.R;
import com.evvanor.popo.adapter.OptionSelectAdapter;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.bean.CityBean;
import com.evvanor.popo.bean.GetCityBean;
import com.evvanor.popo.bean.UnifiedBean;
import com.evvanor.popo.bean.UploadBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.http.HttpUtils;
import com.evvanor.popo.utils.AntiShakeAUtils;
import com.evvanor.popo.utils.GetFileAbsolutePath;
import com.evvanor.popo.utils.GifSizeFilter;
import com.evvanor.popo.utils.LQRPhotoSelectUtils;
import com.evvanor.popo.utils.ResponeThrowable;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

//完善资料
public class WemanImproveInformationActivity extends MyBaseArmActivity {
	/**
	 * These views are filled by ButterKnife.bind in onCreate and are null until that call has run.
	 */
	@BindView(R.id.headerBtn)
	ImageView headerBtn;
	@BindView(R.id.name)
	EditText   name;
	@BindView(R.id.workerBtn)
	TextView   workerBtn;
	@BindView(R.id.ageBtn)
	TextView   ageBtn;
	@BindView(R.id.labelBtn)
	TextView   labelBtn;
	@BindView(R.id.heightBtn)
	TextView   heightBtn;
	@BindView(R.id.weightBtn)
	TextView   weightBtn;
	@BindView(R.id.wechat)
	EditText   wechat;
	@BindView(R.id.cityBtn)
	TextView   cityBtn;
	@BindView(R.id.nextBtn)
	ImageView  nextBtn;
	
	/**
	 * Assigned in init(), whose listener uploads the chosen photo; onActivityResult (flow 100),
	 * takePhoto and selectPhoto all call into it.
	 */
	private LQRPhotoSelectUtils mLqrPhotoSelectUtils;
	
	/**
	 * URI string of the last photo delivered by the photo utility; it is parsed back into a Uri to
	 * locate the file for upload.
	 */
	private String imgaeOutputFile = "";
	
	/**
	 * Marks the pending result flow: 100 for the photo utility, 200 for tags, 300 for Matisse.
	 * Each launch sets it first, and onSaveInstanceState keeps it.
	 */
	int    REQUEST_CODE_C = 100;
	/**
	 * Tag id returned together with the tag text; it is what gets submitted as "label".
	 */
	private String      tagID   ="";
	/**
	 * Server URL of the uploaded avatar. It stays empty until an upload returns code 200, and the
	 * submit button refuses to send while it is empty.
	 */
	private String urlFile="";
	/**
	 * Provinces in server order; index p here matches index p in the two lists below.
	 */
	private ArrayList<CityBean> options1Items  = new ArrayList<>();
	/**
	 * City names per province; options2Items.get(p).get(c) names the same city whose id is
	 * option2ItemsID.get(p).get(c).
	 */
	private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
	private ArrayList<ArrayList<String>> option2ItemsID = new ArrayList<>();
	/**
	 * City id chosen in the picker; the request sends this id, not the visible city text.
	 */
	String city_id ="";
	PromptDialog promptDialog;
	/**
	 * Created while the activity is constructed on the main thread, so its messages run there;
	 * message 0 opens the review screen and closes this one.
	 */
	Handler      handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				ArmsUtils.startActivity(DataUnderReviewActivity.class);
				finish();
			}
		}
	};
	
	@Override
	public void setupActivityComponent(@NonNull AppComponent appComponent) {
		// Builds the shared Dagger component for this activity and injects it.
		DaggerCommonComponent
				.builder()
				.appComponent(appComponent)
				.commonModule(new CommonModule())
				.build()
				.inject(this);
	}
	
	@Override
	public int initView(@Nullable Bundle savedInstanceState) {
		return R.layout.activity_improve_information;
	}
	
	@Override
	public void initData(@Nullable Bundle savedInstanceState) {
		// Built before the city request starts, because that request's callbacks use it to report
		// errors.
		promptDialog = new PromptDialog(this);
		// A screen the system recreates sends the pending result to the flow that started it.
		if (savedInstanceState != null) {
			REQUEST_CODE_C = savedInstanceState.getInt("REQUEST_CODE_C");
		}
		// Started at once so the province and city lists are usually filled before the user opens
		// the picker; until then the picker only shows a wait toast.
		initCityData();
	}
	
	private void initCityData() {
		// The empty argument is passed as is; the response is flattened into the three parallel
		// lists.
		HttpUtils.getInstance()
				.getApiServer()
				.getCity("")
				.enqueue(new Callback<GetCityBean>() {
					@Override
					public void onResponse(final Call<GetCityBean> call, Response<GetCityBean> response) {
						GetCityBean bean = response.body();
						if (bean != null) {
							if (bean.getCode() == 200) {
								// Example: a province with cities A (id 7) and B (id 9) adds one
								// CityBean, the names [A, B] and the ids ["7", "9"], all at the
								// same index.
								for (int i = 0; i < bean.getData().size(); i++) {
									CityBean cb = new CityBean();
									cb.setId(bean.getData().get(i).getId());
									cb.setProvince(bean.getData().get(i).getName());
									options1Items.add(cb);
									ArrayList<String> cityNames = new ArrayList<>();
									ArrayList<String> cityIds = new ArrayList<>();
									for (int j = 0; j < bean.getData().get(i).getCity().size(); j++) {
										cityNames.add(bean.getData().get(i).getCity().get(j).getName());
										// Ids are stored as strings because city_id is taken
										// straight from this list.
										cityIds.add(bean.getData().get(i).getCity().get(j).getId()+"") ;
									}
									options2Items.add(cityNames);
									option2ItemsID.add(cityIds) ;
								}
							} else {
								// A non-200 code shows the server's message and leaves the lists
								// empty.
								promptDialog.showError(bean.getMsg());
							}
						} else {
							promptDialog.showError("请求失败");
						}
					}
					
					@Override
					public void onFailure(Call<GetCityBean> call, Throwable throwable) {
						// Transport failures become a toast through the shared error mapper.
						showToast(ResponeThrowable.unifiedError(WemanImproveInformationActivity.this, throwable).getMessage());
					}
				});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are bound after super.onCreate has run.
		ButterKnife.bind(this);
	}
	
	
	@OnClick({ R.id.headerBtn,
			R.id.cityBtn,
			R.id.ageBtn,
			R.id.workerBtn,
			R.id.weightBtn,
			R.id.heightBtn,
			R.id.labelBtn,
			R.id.nextBtn
	})
	public void onViewClicked(View view) {
		// Taps that AntiShakeAUtils rejects are dropped before any popup or request starts.
		if (AntiShakeAUtils.isInvalidClick(view)) return;
		// Hides the keyboard, since the name or WeChat field may still have focus when a picker
		// opens.
		hideKeyboard(view);
		switch (view.getId()) {
			case R.id.headerBtn:
				// Set before launch so onActivityResult takes the Matisse branch, which also
				// checks that requestCode is 300.
				REQUEST_CODE_C = 300;
				Matisse.from(WemanImproveInformationActivity.this)
				       .choose(MimeType.ofImage())
				       .countable(true)
				       .capture(true)
				       .captureStrategy(
						       new CaptureStrategy(true, "com.evvanor.popo.photoPicker"))
				       .maxSelectable(1)
					   .addFilter(new GifSizeFilter(180, 180, 5 * Filter.K * Filter.K))
				       .gridExpectedSize(getResources()
						       .getDimensionPixelSize(R.dimen.grid_expected_size))
				       .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
				       .thumbnailScale(0.85f)
				       .imageEngine(new GlideEngine())
				       .showSingleMediaType(true)
				       .originalEnable(true)
				       .maxOriginalSize(10)
				       .theme(R.style.Matisse_Dracula)
				       .forResult(300); // 设置作为标记的请求码
				break;
			case R.id.cityBtn:
				ShowCityPickerView();
				break;
			case R.id.ageBtn:
				openPopupWindowAge(view);
				break;
			case R.id.workerBtn:
				openPopupWindowWoker(view);
				break;
			case R.id.heightBtn:
				openPopupWindowHeight(view);
				break;
			case R.id.weightBtn:
				openPopupWindowWeight(view);
				break;
			case R.id.labelBtn:
				// Hands over the current tag text and sex "0"; the result comes back as extras
				// "tag" and "id".
				REQUEST_CODE_C = 200;
				Intent intent = new Intent(this, PersonalityTagActivity.class);
				intent.putExtra("tag", labelBtn.getText().toString().trim());
				intent.putExtra("sex", "0") ;
				startActivityForResult(intent,200);
				break;
			case R.id.nextBtn:
				// All nine checks must pass, including an uploaded avatar. For example, a filled
				// form with a blank WeChat field shows the error and sends nothing.
				if (TextUtils.isEmpty(urlFile)||TextUtils.isEmpty(name.getText().toString().trim())||TextUtils.isEmpty(workerBtn.getText().toString().trim())||TextUtils.isEmpty(ageBtn.getText().toString().trim())||TextUtils.isEmpty(heightBtn.getText().toString().trim())||TextUtils.isEmpty(weightBtn.getText().toString().trim()) ||TextUtils.isEmpty(wechat.getText().toString().trim())||TextUtils.isEmpty(cityBtn.getText().toString().trim())||TextUtils.isEmpty(labelBtn.getText().toString().trim())) {
					promptDialog.showError("必填项不可为空");
					return;
				}
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("username",name.getText().toString().trim()) ;
				map.put("portrait",urlFile) ;
				// Gender is taken as is from the extra of the Intent that opened this screen.
				map.put("gender",getIntent().getStringExtra("gender")) ;
				// The display units are stripped here: "25岁" becomes "25", "170cm" becomes "170"
				// and "50kg" becomes "50".
				map.put("age",ageBtn.getText().toString().trim().replace("岁","")) ;
				map.put("city",city_id) ;
				map.put("occupation",workerBtn.getText().toString().trim()) ;
				map.put("label", tagID);
				map.put("height",heightBtn.getText().toString().trim().replace("cm","")) ;
				map.put("weight",weightBtn.getText().toString().trim().replace("kg","")) ;
				map.put("wechat",wechat.getText().toString().trim()) ;
				HttpUtils.getInstance().getApiServer().changeUserInfo(map).enqueue(new Callback<UnifiedBean>() {
					@Override
					public void onResponse(Call<UnifiedBean> call, Response<UnifiedBean> response) {
						UnifiedBean bean = response.body() ;
						if (bean != null){
							if (bean.getCode() == 200){
								promptDialog.showSuccess("资料已提交") ;
								// The 1.5 s delay leaves the success prompt visible before message
								// 0 moves on to the review screen.
								handler .sendEmptyMessageDelayed(0,1500);
								HashMap<String ,  Object> profileMap = new HashMap<String , Object>() ;
								// The avatar URL and nickname are copied into the IM profile only
								// when an avatar URL exists.
								if (!TextUtils.isEmpty(urlFile)){
									profileMap.put("Tag_Profile_IM_Image", urlFile);
									profileMap.put("Tag_Profile_IM_Nick",name.getText().toString().trim());
								}
								// The result of the profile update is only logged; it does not
								// affect navigation, which is already scheduled.
								TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
									@Override
									public void onError(int i, String s) {
										logD("========================>>>>>>>修改信息失败");
									}
									
									@Override
									public void onSuccess() {
										logD("========================>>>>>>>修改信息成功") ;
									}
								});
							}else {
								promptDialog.showError(bean.getMsg()) ;
							}
						}else {
							promptDialog.showError("请求失败") ;
						}
					}
					
					@Override
					public void onFailure(Call<UnifiedBean> call, Throwable throwable) {
						showToast(ResponeThrowable.unifiedError(WemanImproveInformationActivity.this, throwable).getMessage());
					}
				});
				break;
		}
	}
	private void ShowCityPickerView() {
		// Both lists are filled only after initCityData succeeds; before that the user gets a wait
		// toast.
		if (options1Items.size() >0&&options2Items.size()>0){
			OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
						// options1 is the province index and option2 the city index. For example,
						// (0, 1) with the example above shows "B" and sets city_id to "9".
						cityBtn.setText(options2Items.get(options1).get(option2));
						city_id = option2ItemsID.get(options1).get(option2);
					})
					.setDividerColor(0xFFffffff)//设置分割线的颜色
					.setTextColorCenter(0xFF000000)//设置选中项的颜色
					.setContentTextSize(15)
					.setTitleText("请选择城市")//标题
					.setTitleBgColor(0xFFFFFFFF)
					.setLineSpacingMultiplier(2.6f)
					.setTitleColor(0xFF000000)//标题文字颜色
					.setCancelColor(Color.parseColor("#B2B1B1"))//取消按钮文字颜色
					.setOutSideCancelable(true)//点击Dialog以外的区域可关闭
					.build();

			// A two-level picker: the provinces, then the cities of the selected province.
			pvOptions.setPicker(options1Items, options2Items);//二级选择器
			pvOptions.show();
		}else {
			showToast("请稍后");
		}
		
	}
	
	@Override
	protected void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored so that initData can restore which flow a result belongs to.
		outState.putInt("REQUEST_CODE_C", REQUEST_CODE_C);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Routes on the stored flow marker rather than on requestCode; the 200 and 300 branches
		// then also check requestCode and RESULT_OK.
		switch (REQUEST_CODE_C) {
			case 100:
				mLqrPhotoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
				break;
			case 200:
				if (resultCode == Activity.RESULT_OK && requestCode == 200) {
					// The tag text is shown and the id is kept for the "label" field.
					labelBtn.setText(data.getStringExtra("tag"));
					tagID = data.getStringExtra("id") ;
				}
				break;
			case 300:
				if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
					//图片路径 同样视频地址也是这个 根据requestCode
					if (data != null) {
	                    // With maxSelectable(1) there is one path, but each returned path is
	                    // handled the same way.
	                    List<String> pathList = Matisse.obtainPathResult(data);
						for (String path : pathList) {
							// Undecodable files report an error and are skipped.
							Bitmap bitmap = BitmapFactory.decodeFile(path);
							if (bitmap == null) {
								promptDialog.showError("图片读取失败");
								continue;
							}
							// minLen is the shorter side of the bitmap.
							int  minLen = 0 ;
							if (bitmap.getWidth() >= bitmap.getHeight()){
								minLen = bitmap .getHeight() ;
							}else {
								minLen = bitmap.getWidth() ;
							}
							// Edge lengths from 100 up are rounded down to hundreds and smaller
							// ones to tens. For example, 1080×1920 gives 1080 and an edge of 1000,
							// while 95×120 gives 95 and an edge of 90; the edge goes to
							// centerSquareScaleBitmap.
							if (minLen >= 100){
								// On Android R and later the square is saved through MediaStore;
								// before that it is written directly under external storage.
								if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.R) {
									saveImagepath =saveImageToGallery2(this,centerSquareScaleBitmap(bitmap,(minLen/100)*100));
								}else {
									saveImagepath =saveImageToGallery(centerSquareScaleBitmap(bitmap,(minLen/100)*100));
								}
							}else {
								if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
									saveImagepath =saveImageToGallery2(this,centerSquareScaleBitmap(bitmap,(minLen/10)*10));
								}else {
									saveImagepath = saveImageToGallery(centerSquareScaleBitmap(bitmap,(minLen/10)*10));
								}
							}
							// A failed save reports an error and skips both the preview and the
							// upload.
							if (saveImagepath == null) {
								promptDialog.showError("图片保存失败");
								continue;
							}
							// The round preview is shown at once, before the upload finishes.
							Glide.with(this)
									.load(saveImagepath).dontAnimate()
									.apply(bitmapTransform(new CircleCrop()))
									.into(headerBtn) ;
							progressDialogShow("请稍后...");
							Map<String, RequestBody> map =   new HashMap<>();
							// The map key "file\"; filename=\"name\"" makes Retrofit's part header
							// read name="file"; filename="name", so the server receives a file
							// part.
							if (TextUtils.isEmpty(path)) {
								map.put("file", toRequestBody(""));
							} else {
								// The saved Uri is turned back into a file path so the file can be
								// streamed as the request body.
								File file = new File(GetFileAbsolutePath.getFileAbsolutePath(this, saveImagepath));
								map.put("file\"; filename=\"" + file.getName()+ "\"",
										RequestBody.create(MediaType.parse(getMimeType(file)),file));
							}
							HttpUtils.getInstance().getApiServer().upload(map).enqueue(new Callback<UploadBean>() {
								@Override
								public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {
									// The progress dialog is dismissed in both callbacks, because
									// it was shown before the request was queued.
									progressDialogDismiss();
									UploadBean bean = response.body();
									if (bean != null) {
										if (bean.getCode() == 200) {
											// Only a 200 response replaces urlFile; any other
											// outcome leaves the previous value, so submit stays
											// blocked if no upload has succeeded yet.
											urlFile = bean.getData().getUrl();
											showToast("头像已上传");
											
										} else {
											promptDialog.showError(bean.getMsg());
										}
									} else {
										promptDialog.showError("上传失败");
									}
								}
								
								@Override
								public void onFailure(@NonNull Call<UploadBean> call, @NonNull Throwable throwable) {
									progressDialogDismiss();
									showToast(ResponeThrowable.unifiedError(WemanImproveInformationActivity.this,throwable).getMessage());
								}
							});
						}
					}
				}
				break;
		}
	}
	/**
	 * Uri of the most recently saved square image; each branch of the Matisse result overwrites
	 * it.
	 */
	Uri saveImagepath = null;
	public Uri saveImageToGallery(Bitmap bmp) {
		// Files go to a "popo" folder at the external storage root; mkdir creates only that last
		// folder.
		String root = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "popo";
		// 首先保存图片
		File fileDir = new File(root);
		if (!fileDir.exists()) {
			//noinspection ResultOfMethodCallIgnored
			fileDir.mkdir();
		}
		// The name is the current time in milliseconds with a .jpg suffix.
		String  fileName = System.currentTimeMillis()+".jpg";
		File file = new File(fileDir , fileName);
		Uri uri = null;
		try (FileOutputStream fos = new FileOutputStream(file)) {
			// JPEG at quality 60. Any IOException is printed and the method returns null.
			bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
			fos.flush();
			fos.close();
			// The scan broadcast makes the new file show up in gallery apps.
			Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			uri = Uri.fromFile(file);
			i.setData(uri);
			sendBroadcast(i);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return uri;
	}
	public Uri saveImageToGallery2(Context context, Bitmap bmp) {

		// The PNG name carries the local time down to the second.
		Long timestamp = System.currentTimeMillis();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
		String imageDate = dateFormat.format(new Date(timestamp));
		String fileName = String.format("winetalk_%s.png", imageDate);
		ContentValues values = new ContentValues();

        // The image goes into a subfolder of Pictures as PNG, with the dates given in seconds as
        // MediaStore expects.
        values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "winetalk");
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
		values.put(MediaStore.Images.ImageColumns.DATE_ADDED, timestamp / 1000);
		values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, timestamp / 1000);
		// The entry starts as pending with an expiry one day ahead, so an abandoned half-written
		// item can be cleaned up by the system.
		values.put(MediaStore.Images.ImageColumns.DATE_EXPIRES, (timestamp + DateUtils.DAY_IN_MILLIS) / 1000);
		values.put(MediaStore.Images.ImageColumns.IS_PENDING, 1);
		ContentResolver resolver = context.getContentResolver();
		 Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		try {
			// 先写入图片数据，写完后再取消待定状态
			try (OutputStream fos = resolver.openOutputStream(uri)) {
				// A false return from compress is turned into IOException so the same cleanup path
				// runs.
				if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
					throw new IOException("Failed to compress");
				}
			}
			// Clearing the pending flag and the expiry makes the finished image visible and
			// permanent.
			values.clear();
			values.put(MediaStore.Images.ImageColumns.IS_PENDING, 0);
			values.putNull(MediaStore.Images.ImageColumns.DATE_EXPIRES);
			resolver.update(uri, values, null, null);
			return uri;
		} catch (IOException e) {
			// The delete(Uri, Bundle) overload exists only from Android R on.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				resolver.delete(uri, null);
			}
		}
		return null;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both dialogs are dismissed so no window stays attached to the destroyed activity.
		promptDialog.dismiss();
		progressDialogDismiss();
		// A move to the review screen still pending when this screen goes is dropped with it.
		handler.removeCallbacksAndMessages(null);
	}
	
	private void init() {
		// Builds the photo utility; its onFinish shows the photo round and uploads it the same way
		// as the Matisse branch, storing the resulting URL in urlFile.
		mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(this, new LQRPhotoSelectUtils.PhotoSelectListener() {
			@Override
			public void onFinish(File outputFile, Uri outputUri) {
				// Kept as a string and parsed back below to find the file.
				imgaeOutputFile = outputUri.toString();
				Glide.with(WemanImproveInformationActivity.this)
						.load(GetFileAbsolutePath.getFileAbsolutePath(WemanImproveInformationActivity.this,outputUri)).dontAnimate()
						.apply(bitmapTransform(new CircleCrop()))
						.into(headerBtn) ;
				progressDialogShow("请稍后...");
				Map<String, RequestBody> map =   new HashMap<>();
				// An empty URI sends a plain empty "file" part instead of a file.
				if (TextUtils.isEmpty(imgaeOutputFile)) {
					map.put("file", toRequestBody(""));
				} else {
					File file = new File(GetFileAbsolutePath.getFileAbsolutePath(WemanImproveInformationActivity.this, Uri.parse(imgaeOutputFile)));
					map.put("file\"; filename=\"" + file.getName()+ "\"",
							RequestBody.create(MediaType.parse(getMimeType(file)),file));
				}
				HttpUtils.getInstance().getApiServer().upload(map).enqueue(new Callback<UploadBean>() {
					@Override
					public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {
						progressDialogDismiss();
						UploadBean bean = response.body();
						if (bean != null) {
							if (bean.getCode() == 200) {
								urlFile = bean.getData().getUrl();
								showToast("头像已上传");
								
							} else {
								promptDialog.showError(bean.getMsg());
							}
						} else {
							promptDialog.showError("上传失败");
						}
					}
					
					@Override
					public void onFailure(@NonNull Call<UploadBean> call, @NonNull Throwable throwable) {
						progressDialogDismiss();
						showToast(ResponeThrowable.unifiedError(WemanImproveInformationActivity.this, throwable).getMessage());
					}
				});
			}
		}, true);
	}
	/**
	 * One window is shared by every popup; the isShowing check at the top of each opener stops a
	 * second popup while one is open.
	 */
	private PopupWindow popupWindow;
	private void openPopupWindowWeight(View v){
		if(popupWindow!=null && popupWindow.isShowing()){
			return;
		}
		// Weight, height, occupation and age all use this same list layout.
		View view = LayoutInflater.from(this).inflate(R.layout.item_popuw_select_age,null);
		popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that touches outside can dismiss the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupWindowSex);
		popupWindow.showAtLocation(v,
				Gravity.BOTTOM, 0, 5);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setBackgroundAlpha(1);
			}
		});
		// Dims the screen while the popup is open; onDismiss restores full opacity.
		setBackgroundAlpha(0.5f);
		List<String> datas = new ArrayList<>();
		// Builds 46 entries, from 35kg (i = 0) to 80kg (i = 45).
		for (int i = 0 ; i <= 45 ; i ++){
			datas.add((i + 35) + "kg") ;
		}
		RecyclerView  recycler = view.findViewById(R.id.recycler) ;
		OptionSelectAdapter adapter =  new OptionSelectAdapter() ;
		recycler.setLayoutManager(new LinearLayoutManager(this));
		recycler.setAdapter(adapter);

		// Scrolls to the current choice; for example "50kg" matches index 15.
		if (!TextUtils.isEmpty(weightBtn.getText().toString().trim())){
			for (int i = 0 ; i <datas.size() ; i ++){
				if (TextUtils.equals(weightBtn.getText().toString().trim(),datas.get(i))){
					recycler .scrollToPosition(i);
				}
			}
		}
		adapter.setNewData(datas);
		// The text of the tapped row is copied into the button, suffix included, and the popup is
		// closed.
		adapter.setOnItemClickListener((adapter1, view1, position) -> {
			TextView textView = view1.findViewById(R.id.text) ;
			weightBtn.setText(textView.getText().toString().trim()) ;
			popupWindow.dismiss();
		});

	}
	private void openPopupWindowHeight(View v){
		if(popupWindow!=null && popupWindow.isShowing()){
			return;
		}
		View view = LayoutInflater.from(this).inflate(R.layout.item_popuw_select_age,null);
		popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupWindowSex);
		popupWindow.showAtLocation(v,
				Gravity.BOTTOM, 0, 5);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setBackgroundAlpha(1);
			}
		});
		setBackgroundAlpha(0.5f);
		List<String> datas = new ArrayList<>();
		// Builds 61 entries, from 140cm to 200cm; for example "170cm" sits at index 30.
		for (int i = 0 ; i <= 60 ; i ++){
			datas.add((i + 140) + "cm") ;
		}
		RecyclerView  recycler = view.findViewById(R.id.recycler) ;
		OptionSelectAdapter adapter =  new OptionSelectAdapter() ;
		recycler.setLayoutManager(new LinearLayoutManager(this));
		recycler.setAdapter(adapter);
		if (!TextUtils.isEmpty(heightBtn.getText().toString().trim())){
			for (int i = 0 ; i <datas.size() ; i ++){
				if (TextUtils.equals(heightBtn.getText().toString().trim(),datas.get(i))){
					recycler .scrollToPosition(i);
				}
			}
		}
		adapter.setNewData(datas);
		adapter.setOnItemClickListener((adapter1, view1, position) -> {
			TextView textView = view1.findViewById(R.id.text) ;
			heightBtn.setText(textView.getText().toString().trim()) ;
			popupWindow.dismiss();
		});

	}
	private void openPopupWindowWoker(View v){
		if(popupWindow!=null && popupWindow.isShowing()){
			return;
		}
		View view = LayoutInflater.from(this).inflate(R.layout.item_popuw_select_age,null);
		popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupWindowSex);
		popupWindow.showAtLocation(v,
				Gravity.BOTTOM, 0, 5);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setBackgroundAlpha(1);
			}
		});
		setBackgroundAlpha(0.5f);
		List<String> datas = new ArrayList<>();
		// A fixed list of 27 occupations; the chosen text is submitted unchanged as "occupation".
		datas.add("学生") ;
		datas.add("模特") ;
		datas.add("空姐") ;
		datas.add("主播") ;
		datas.add("秘书") ;
		datas.add("护士") ;
		datas.add("老师") ;
		datas.add("白领") ;
		datas.add("主妇") ;
		datas.add("瑜伽") ;
		datas.add("家教") ;
		datas.add("私教") ;
		datas.add("演员") ;
		datas.add("歌手") ;
		datas.add("音乐") ;
		datas.add("艺术") ;
		datas.add("销售") ;
		datas.add("金融") ;
		datas.add("投资") ;
		datas.add("DJ") ;
		datas.add("摄影师") ;
		datas.add("设计师") ;
		datas.add("运动员") ;
		datas.add("心理咨询") ;
		datas.add("表演") ;
		datas.add("dancer") ;
		datas.add("其他") ;
		RecyclerView  recycler = view.findViewById(R.id.recycler) ;
		OptionSelectAdapter adapter =  new OptionSelectAdapter() ;
		recycler.setLayoutManager(new LinearLayoutManager(this));
		recycler.setAdapter(adapter);
		if (!TextUtils.isEmpty(workerBtn.getText().toString().trim())){
			for (int i = 0 ; i <datas.size() ; i ++){
				if (TextUtils.equals(workerBtn.getText().toString().trim(),datas.get(i))){
					recycler .scrollToPosition(i);
				}
			}
		}
		adapter.setNewData(datas);
		adapter.setOnItemClickListener((adapter1, view1, position) -> {
			TextView textView = view1.findViewById(R.id.text) ;
			workerBtn.setText(textView.getText().toString().trim()) ;
			popupWindow.dismiss();
		});
	}
	private void openPopupWindowAge(View v){
		if(popupWindow!=null && popupWindow.isShowing()){
			return;
		}
		View view = LayoutInflater.from(this).inflate(R.layout.item_popuw_select_age,null);
		popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupWindowSex);
		popupWindow.showAtLocation(v,
				Gravity.BOTTOM, 0, 5);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setBackgroundAlpha(1);
			}
		});
		setBackgroundAlpha(0.5f);
		List<String> datas = new ArrayList<>();
		// Builds 82 entries, from 18 to 99, without a suffix. The button adds "岁", and matching
		// strips it again: "25岁" is looked up as "25" at index 7.
		for (int i = 0 ; i <= 81 ; i ++){
			datas.add((i + 18)+"") ;
		}
		RecyclerView  recycler = view.findViewById(R.id.recycler) ;
		OptionSelectAdapter adapter =  new OptionSelectAdapter() ;
		recycler.setLayoutManager(new LinearLayoutManager(this));
		recycler.setAdapter(adapter);
		if (!TextUtils.isEmpty(ageBtn.getText().toString().trim().replace("岁",""))){
			for (int i = 0 ; i <datas.size() ; i ++){
				if (TextUtils.equals(ageBtn.getText().toString().trim().replace("岁",""),datas.get(i))){
					recycler .scrollToPosition(i);
				}
			}
		}
		adapter.setNewData(datas);
		adapter.setOnItemClickListener((adapter1, view1, position) -> {
			TextView textView = view1.findViewById(R.id.text) ;
			// The "岁" suffix is added for display; submit removes it again.
			ageBtn.setText(textView.getText().toString().trim()+"岁") ;
			popupWindow.dismiss();
		});
	}
	
	/**
	 * 显示popupWindow
	 *
	 * @param v
	 */
	private void openPopupWindowHeader(View v){
		// A sheet for choosing the photo source: the camera asks for storage and camera permission
		// under code 10001, the gallery asks for storage permission under code 10002.
		if(popupWindow!=null && popupWindow.isShowing()){
			return;
		}
		View view = LayoutInflater.from(this).inflate(R.layout.item_popuw_select_image,null);
		popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupWindowSex);
		popupWindow.showAtLocation(v,
				Gravity.BOTTOM, 0, 5);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setBackgroundAlpha(1);
			}
		});
		//拍照
		view.findViewById(R.id.paizhao).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// PermissionGen calls the method marked with the matching code: @PermissionSuccess
				// when granted, @PermissionFail when denied.
				PermissionGen.with(WemanImproveInformationActivity.this)
						.addRequestCode(10001)
						.permissions(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.CAMERA).request();
				
				popupWindow.dismiss();
			}
		});
		view.findViewById(R.id.tuku).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Requests storage permission under code 10002; a grant runs selectPhoto.
				PermissionGen.needPermission(WemanImproveInformationActivity.this, 10002,
						new String []{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE});
				popupWindow.dismiss();
				
			}
		});
		//取消
		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});
		setBackgroundAlpha(0.5f);
	}
	/**
	 * Runs after a grant for 10001 and opens the camera through the photo utility.
	 */
	@PermissionSuccess(requestCode = 10001)
	private void takePhoto() {
		mLqrPhotoSelectUtils.takePhoto();
		
	}
	@PermissionSuccess(requestCode = 10002)
	private void selectPhoto() {
		mLqrPhotoSelectUtils.selectPhoto();
	}
	
	/**
	 * A denial of either request shows the same settings dialog.
	 */
	@PermissionFail(requestCode = 10001)
	private void showTip1() {
		showDialog();
	}
	
	@PermissionFail(requestCode = 10002)
	private void showTip2() {
		showDialog();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Forwarding is required; without it the annotated success and failure methods never run.
		PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}
	
	/**
	 * Explains the missing camera and storage permissions and offers to open this app's system
	 * settings.
	 */
	public void showDialog() {
		//创建弹出对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		//3.设置提示图标
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		//4.设置标题
		builder.setTitle("权限申请");
		//5.设置内容
		builder.setMessage("在设置-应用-虎嗅-权限 中开启相机、存储权限，才能正常使用拍照或图片选择功能");
		//7.创建一个确定按钮
		builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				// The "package:" URI makes the settings page open on this app.
				intent.setData(Uri.parse("package:"+getPackageName()));
				// NEW_TASK starts the settings screen in its own task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
		
	}
}
