/*
 * Shows the child profile of the watch passed under intent extra "01", lets the user replace the
 * avatar by camera or gallery, pick a birthday that recomputes the read-only age, and posts every
 * field to the updateCombine endpoint. The field avatarPath is the shared state: takePhoto sets it
 * before the camera starts, onActivityResult shows the image and (for the gallery) sets it,
 * onSaveInstanceState keeps it across recreation, and updateChildInfo sends that file
 * Base64-encoded. When the response consumer runs, the activity returns RESULT_OK and closes.
 */
package com.seldato.yiban.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.seldato.yiban.R;
import com.seldato.yiban.common.DateCallback;
import com.seldato.yiban.common.Dialogs;
import com.seldato.yiban.common.IndexCallback;
import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.common.ToastUtil;
import com.seldato.yiban.entity.BaseResponse;
import com.seldato.yiban.entity.WatchInfo;
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.util.BitmapLoader;
import com.seldato.yiban.util.FileUtils;
import com.seldato.yiban.util.NetworkRequest;
import com.seldato.yiban.util.PhoneUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class EditChildActivity extends BaseActivity {
	@ViewInject(R.id.photo_iv)
	private ImageView photoImage;
	@ViewInject(R.id.nickname_edt)
	private EditText nicknameEdt;
	@ViewInject(R.id.birthday_btn)
	Button birthdayBtn;
	@ViewInject(R.id.age_edt)
	EditText ageEdt;
	@ViewInject(R.id.height_edt)
	private EditText heightEdt;
	@ViewInject(R.id.weight_edt)
	private EditText weightEdt;
	@ViewInject(R.id.interest_edt)
	private EditText interestEdt;
	@ViewInject(R.id.school_edt)
	private EditText schoolEdt;
	private WatchInfo watchInfo;
	/**
	 * Null means no new avatar was chosen; updateChildInfo then sends an empty avatar, and the
	 * complete button accepts this only if watchInfo already has one.
	 */
	private String avatarPath = null;

	/**
	 * Reads the millisecond gap between now and the birthday as an epoch instant and returns its
	 * calendar year minus 1970. For example, a birthday about 7.5 years ago gives an instant in
	 * 1977, so 7. A future birthday gives a negative gap, a year before 1970, and so 0. An
	 * unparsable string leaves the calendar at the current time, which also gives 0.
	 */
	private int getAgeFromBirthday(String birthday) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		long nowDate = Calendar.getInstance().getTimeInMillis();
		Calendar birthdayCalendar = Calendar.getInstance();
		try {
			birthdayCalendar.setTime(dateFormat.parse(birthday));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long birthdayDate = birthdayCalendar.getTimeInMillis();
		Calendar output = Calendar.getInstance();
		output.setTimeInMillis(nowDate - birthdayDate);
		int year = output.get(Calendar.YEAR);
		return (year > 1970 ? year - 1970 : 0);
	}

	/**
	 * The text of each view is sent as typed; hobby may be empty because the complete button does
	 * not check it.
	 */
	private void updateChildInfo() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("avatar",
				avatarPath == null ? "" : FileUtils.encodeFileToBase64(new File(avatarPath)));
		params.addBodyParameter("imeiNo", watchInfo.getImeiNo());
		params.addBodyParameter("nickName", nicknameEdt.getText().toString());
		params.addBodyParameter("birthday", birthdayBtn.getText().toString());
		params.addBodyParameter("age", ageEdt.getText().toString());
		params.addBodyParameter("height", heightEdt.getText().toString());
		params.addBodyParameter("weight", weightEdt.getText().toString());
		params.addBodyParameter("hobby", interestEdt.getText().toString());
		params.addBodyParameter("school", schoolEdt.getText().toString());
		NetworkRequest.sendRequest(context, "http://www.watch-service.example/updateCombine",
				params, BaseResponse.class, new ObjectConsumer() {

					@Override
					public void accept(Object o) {
						ToastUtil.showToast(context, "编辑成功！");
						setResult(RESULT_OK);
						finish();
					}
				});
	}

	final void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		// Request code 1 selects the gallery branch in onActivityResult.
		startActivityForResult(intent, 1);
	}

	final void takePhoto() {
		// Both createFile calls use the same timestamp name, so the path stored in avatarPath and
		// the URI the camera writes to refer to the same file; request code 2 selects the camera
		// branch.
		String fileName = System.currentTimeMillis() + ".jpg";
		avatarPath = FileUtils.createFile(context, fileName).getAbsolutePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(FileUtils.createFile(context, fileName)));
		startActivityForResult(intent, 2);
	}

	/**
	 * Resolves a content URI to a file path by querying its DATA column and reading the first row;
	 * managedQuery ties the cursor's lifetime to this activity.
	 */
	protected String getImagePath(Uri uri) {
		String filePath = null;
		Cursor cursor = managedQuery(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		filePath = cursor.getString(column_index);
		return filePath;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK != resultCode) {
			return;
		}
		switch (requestCode) {
		case 1: {
			try {
				if (data.getData() != null) {
					BitmapLoader.compressImage(context, getImagePath(data.getData()), 60);
					photoImage.setImageURI(data.getData());
					avatarPath = getImagePath(data.getData());
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		break;
		case 2:
			try {
				// Reads the photo from the path takePhoto stored; this works after recreation only
				// because onCreate restores avatarPath from the saved state.
				BitmapLoader.compressImage(context, Uri.fromFile(new File(avatarPath))
								.getPath(), 60);
				photoImage.setImageBitmap(BitmapFactory.decodeFile(avatarPath));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	@Override
	@OnClick({ R.id.complete_btn, R.id.birthday_btn, R.id.photo_iv })
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.photo_iv: {
			Dialogs.showBottomList(context,
					getResources().getStringArray(R.array.select_picture),
					new IndexCallback() {

						@Override
						public void onSelected(int position) {
							// Index 0 is the camera and 1 the gallery, so this order must match
							// the entries of R.array.select_picture.
							switch (position) {
							case 0:
								takePhoto();
								break;
							case 1:
								pickFromGallery();
								break;

							default:
								break;
							}
						}
					});
		}
			break;
		case R.id.birthday_btn: {
			Dialogs.showDatePickerDialog(this, new DateCallback() {

				@Override
				public void onDateSelected(String dateStirng) {
					birthdayBtn.setText(dateStirng);
					// Age is recomputed here because the age field is disabled and has no other
					// way to change.
					ageEdt.setText(getAgeFromBirthday(dateStirng) + "");
				}
			});
		}
			break;
		case R.id.complete_btn: {
			// An avatar is required only when the watch has none and none was picked. This check
			// uses break while the others use return; nothing follows the switch, so the effect is
			// the same.
			if (TextUtils.isEmpty(watchInfo.getAvatar())
					&& TextUtils.isEmpty(avatarPath)) {
				ToastUtil.showToast(context, "请设置头像！");
				break;
			}
			if (TextUtils.isEmpty(nicknameEdt.getText().toString())) {
				ToastUtil.showToast(context, "昵称不能为空！");
				return;
			}
			if (TextUtils.isEmpty(birthdayBtn.getText().toString())) {
				ToastUtil.showToast(context, "生日不能为空！");
				return;
			}
			if (TextUtils.isEmpty(ageEdt.getText().toString())) {
				ToastUtil.showToast(context, "年龄不能为空！");
				return;
			}
			if (TextUtils.isEmpty(heightEdt.getText().toString())) {
				ToastUtil.showToast(context, "身高不能为空！");
				return;
			}
			if (TextUtils.isEmpty(weightEdt.getText().toString())) {
				ToastUtil.showToast(context, "体重不能为空！");
				return;
			}
			if (TextUtils.isEmpty(schoolEdt.getText().toString())) {
				ToastUtil.showToast(context, "学校不能为空！");
				return;
			}
			updateChildInfo();
		}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_edit_child);
		titleMiddleTextView.setText("编辑儿童信息");

		// The WatchInfo must be present under "01"; every field below reads from it.
		watchInfo = (WatchInfo) getIntent().getSerializableExtra("01");
		BitmapLoader.getBitmapUtils(context).display(photoImage,
				"http://www.watch-service.example/userLogo/" + watchInfo.getAvatar());
		nicknameEdt.setText(watchInfo.getNickname());
		if (watchInfo.getBirthday() != null) {
			birthdayBtn.setText(PhoneUtils.formatDate(watchInfo.getBirthday().getTime()));
		}
		ageEdt.setText(watchInfo.getAge() + "");
		// 年龄设置为不可编辑，它是根据生日判断出来的
		ageEdt.setEnabled(false);
		heightEdt.setText(watchInfo.getHeight() + "");
		weightEdt.setText(watchInfo.getWeight() + "");
		interestEdt.setText(watchInfo.getHobby());
		schoolEdt.setText(watchInfo.getSchool());
		// Restores the path of a photo taken or picked before the activity was recreated, so the
		// camera result and the upload still find the file.
		if (savedInstanceState != null) {
			avatarPath = savedInstanceState.getString("avatarPath");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("avatarPath", avatarPath);
	}

	@Override
	protected void onStop() {
		super.onStop();
		application.setExiting(false);
	}
}
