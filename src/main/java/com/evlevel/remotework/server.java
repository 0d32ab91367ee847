/*
 * Sends form or multipart POST requests to a fixed HTTP backend, one static method per endpoint,
 * and hands back the reply body as a string, trimmed in every method but getWeekend. Each method
 * builds its fields, some from the arguments and several from the signed-in phone, role and
 * version held in Globals. It runs the call on a fresh OkHttpClient and waits on a one-count latch
 * that either callback releases. The class keeps no fields, so the methods can be called in any
 * order and share only what Globals holds.
 */
package com.evlevel.remotework;

import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

// Each request is sent asynchronously; the caller blocks on a latch until the response arrives,
// or gets an IOException when the request fails.
public class server {
	/**
	 * Posts the signed-in phone as employerPhone and returns the server's reply. Globals.phone
	 * must be non-null, since calling trim on null throws NullPointerException before any request
	 * is built.
	 */
	public static String pollLog() throws IOException, InterruptedException {

		Log.e("pollLog", "entered");
		// A one-element array lets the anonymous callback, which may only capture effectively
		// final locals, still write the reply back for this thread to read.
		final String[] result = new String[1];
		// A new client per call means no connection pool or dispatcher is shared between requests,
		// and OkHttp's default connect, read and write timeouts apply.
		OkHttpClient client = new OkHttpClient();
		FormBody.Builder requestBody = new FormBody.Builder();
		requestBody.add("employerPhone", Globals.phone.trim());
		FormBody body = requestBody.build();

		Request request = new Request.Builder()
				.url("http://203.0.113.1:9000/remotework/pollLog")
				.post(body).build();
		// newCall only prepares the request; nothing goes on the network until enqueue.
		Call call = client.newCall(request);
		// A count of one is enough because OkHttp runs exactly one of onFailure or onResponse for
		// each enqueued call.
		CountDownLatch countDownLatch = new CountDownLatch(1);
		// The request runs on OkHttp's dispatcher thread, and the callbacks also run there rather
		// than on the calling thread.
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// The exception is dropped, so a null result[0] is the only signal the caller
				// gets, and it becomes the IOException below.
				countDownLatch.countDown();
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// Any HTTP status reaches this callback, 4xx and 5xx included, so the body of an
				// error response is returned like any other reply.
				try {
					// string() reads the whole body and closes it; if the read throws, result[0]
					// stays null and the caller gets the IOException below.
					result[0] = response.body().string().trim();
					Log.e("pollLog", result[0]);
				} finally {
					// Counting down in finally keeps the caller from waiting forever when reading
					// the body throws.
					countDownLatch.countDown();
				}
			}
		});
		// There is no timeout of its own here, so the wait ends only when a callback runs.
		// countDown happens-before await returns, so the value written on OkHttp's thread is
		// visible here. Calling this from the UI thread freezes it until the reply.
		countDownLatch.await();
		// Null means onFailure ran or the body could not be read. An empty reply comes back as an
		// empty string, not as an error.
		if (result[0] == null) throw new IOException("no reply from " + request.url());
		return result[0].trim();
	}
	/**
	 * Asks the server to pair the signed-in employee (Globals.phone) with the employer at
	 * newEmployerPhone. Both numbers are trimmed, so stray spaces from input fields never reach
	 * the server, and a null argument throws NullPointerException before any request.
	 */
	public static String changeEmployer(String newEmployerPhone) throws IOException, InterruptedException {

		Log.e("changeEmployer", "entered");
		final String[] result = new String[1];
		OkHttpClient client = new OkHttpClient();
		FormBody.Builder requestBody = new FormBody.Builder();
		requestBody.add("newEmployerPhone", newEmployerPhone.trim());
		requestBody.add("employeePhone", Globals.phone.trim());
		FormBody body = requestBody.build();

		Request request = new Request.Builder()
				.url("http://203.0.113.1:9000/remotework/changeEmployer")
				.post(body).build();
		Call call = client.newCall(request);
		CountDownLatch countDownLatch = new CountDownLatch(1);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				countDownLatch.countDown();
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					result[0] = response.body().string().trim();
					Log.e("changeEmployer", result[0]);
				} finally {
					countDownLatch.countDown();
				}
			}
		});
		countDownLatch.await();
		if (result[0] == null) throw new IOException("no reply from " + request.url());
		return result[0].trim();
	}
	/**
	 * Sends phone, role and app version from Globals and returns the raw reply for the caller to
	 * interpret. All three globals must be non-null because each one is trimmed.
	 */
	public static String checkEmployeeScheduleExists() throws IOException, InterruptedException {

		Log.e("checkEmployeeSchedule", "entered");
		final String[] result = new String[1];
		OkHttpClient client = new OkHttpClient();
		FormBody.Builder requestBody = new FormBody.Builder();
		requestBody.add("phone", Globals.phone.trim());
		requestBody.add("role", Globals.role.trim());
		requestBody.add("version", Globals.myVersion.trim());
		FormBody body = requestBody.build();

		Request request = new Request.Builder()
				.url("http://203.0.113.1:9000/remotework/checkEmployeeScheduleExists")
				.post(body).build();
		Call call = client.newCall(request);
		CountDownLatch countDownLatch = new CountDownLatch(1);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				countDownLatch.countDown();
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					result[0] = response.body().string().trim();
					Log.e("uploadMyVersion", result[0]);
				} finally {
					countDownLatch.countDown();
				}
			}
		});
		countDownLatch.await();
		if (result[0] == null) throw new IOException("no reply from " + request.url());
		return result[0].trim();
	}
	/**
	 * Sends the same three fields as checkEmployeeScheduleExists, plus a lastlogin timestamp taken
	 * when this method runs.
	 */
	public static String uploadMyVersion() throws IOException, InterruptedException {

		Log.e("uploadMyVersion", "entered");
		final String[] result = new String[1];
		OkHttpClient client = new OkHttpClient();
		FormBody.Builder requestBody = new FormBody.Builder();
		requestBody.add("phone", Globals.phone.trim());
		requestBody.add("role", Globals.role.trim());
		requestBody.add("version", Globals.myVersion.trim());
		// The pattern gives a four-digit year, then two-digit month, day, 24-hour hour, minute and
		// second, separated by dashes, a space and colons.
		requestBody.add("lastlogin", Util.getTimestamp("yyyy-MM-dd HH:mm:ss"));
		FormBody body = requestBody.build();

		Request request = new Request.Builder()
				.url("http://203.0.113.1:9000/remotework/uploadMyVersion")
				.post(body).build();
		Call call = client.newCall(request);
		CountDownLatch countDownLatch = new CountDownLatch(1);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				countDownLatch.countDown();
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					result[0] = response.body().string().trim();
					Log.e("uploadMyVersion", result[0]);
				} finally {
					countDownLatch.countDown();
				}
			}
		});
		countDownLatch.await();
		if (result[0] == null) throw new IOException("no reply from " + request.url());
		return result[0].trim();
	}
	/**
	 * Uploads one video file for a period as multipart form data and returns the reply. The file
	 * is read from disk while the request is being written, so it has to stay in place until this
	 * method returns; because the method waits for the reply, the caller may delete it afterwards.
	 */
	public static String uploadVideo(String period, File video) throws IOException, InterruptedException {

		Log.e("uploadVideo", "entered");
		final String[] result = new String[1];
		OkHttpClient client = new OkHttpClient();
		// The FORM type makes the body multipart/form-data, so the two text fields and the file
		// travel together in one request.
		MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
		requestBody.addFormDataPart("employeePhone", Globals.phone.trim());
		requestBody.addFormDataPart("period", period.trim());
		// The part is labelled video/mp4 whatever the file holds, and only the file's name is
		// sent, not its path: a file stored as some directory plus clip.mp4 goes out as clip.mp4.
		requestBody.addFormDataPart("video", video.getName(), RequestBody.create(video, MediaType.parse("video/mp4")));
		MultipartBody body = requestBody.build();

		Request request = new Request.Builder()
				.url("http://203.0.113.1:9000/remotework/uploadVideo")
				.post(body).build();
		Call call = client.newCall(request);
		CountDownLatch countDownLatch = new CountDownLatch(1);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				countDownLatch.countDown();
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					result[0] = response.body().string().trim();
					Log.e("uploadVideo", result[0]);
				} finally {
					countDownLatch.countDown();
				}
			}
		});
		countDownLatch.await();
		if (result[0] == null) throw new IOException("no reply from " + request.url());
		return result[0].trim();
	}
	/**
	 * Sends the same employeePhone and period fields as uploadVideo but no file, and returns the
	 * reply. A null period throws NullPointerException from trim.
	 */
	public static String skipPeriod(String period) throws IOException, InterruptedException {

		Log.e("skipPeriod", "entered");
		final String[] result = new String[1];
		OkHttpClient client = new OkHttpClient();
		FormBody.Builder requestBody = new FormBody.Builder();
		requestBody.add("employeePhone", Globals.phone.trim());
		requestBody.add("period", period.trim());
		FormBody body = requestBody.build();

		Request request = new Request.Builder()
				.url("http://203.0.113.1:9000/remotework/skipPeriod")
				.post(body).build();
		Call call = client.newCall(request);
		CountDownLatch countDownLatch = new CountDownLatch(1);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				countDownLatch.countDown();
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					result[0] = response.body().string().trim();
					Log.e("skipPeriod", result[0]);
				} finally {
					countDownLatch.countDown();
				}
			}
		});
		countDownLatch.await();
		if (result[0] == null) throw new IOException("no reply from " + request.url());
		return result[0].trim();
	}
	/**
	 * Unlike the methods above, this one sends Globals.phone untrimmed, so any surrounding
	 * whitespace in it reaches the server.
	 */
	public static String getMyInfoEmployee() throws IOException, InterruptedException {

		Log.e("getMyInfoEmployee", "entered");
		final String[] result = new String[1];
		OkHttpClient client = new OkHttpClient();
		FormBody.Builder requestBody = new FormBody.Builder();
		requestBody.add("employeePhone", Globals.phone);
		FormBody body = requestBody.build();

		Request request = new Request.Builder()
				.url("http://203.0.113.1:9000/remotework/getMyInfoEmployee")
				.post(body).build();
		Call call = client.newCall(request);
		CountDownLatch countDownLatch = new CountDownLatch(1);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				countDownLatch.countDown();
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					result[0] = response.body().string().trim();
					Log.e("getMyInfoEmployee", result[0]);
				} finally {
					countDownLatch.countDown();
				}
			}
		});
		countDownLatch.await();
		if (result[0] == null) throw new IOException("no reply from " + request.url());
		return result[0].trim();
	}
	/**
	 * Sends an empty form, so the request is a POST that carries no fields, and returns the
	 * trimmed reply.
	 */
	public static String getNewestVersion() throws IOException, InterruptedException {

		Log.e("getNewestVersion", "entered");
		final String[] result = new String[1];
		OkHttpClient client = new OkHttpClient();
		FormBody.Builder requestBody = new FormBody.Builder();
		FormBody body = requestBody.build();

		Request request = new Request.Builder()
				.url("http://203.0.113.1:9000/remotework/getNewestVersion")
				.post(body).build();
		Call call = client.newCall(request);
		CountDownLatch countDownLatch = new CountDownLatch(1);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				countDownLatch.countDown();
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					result[0] = response.body().string().trim();
					Log.e("getNewestVersion", result[0]);
				} finally {
					countDownLatch.countDown();
				}
			}
		});
		countDownLatch.await();
		if (result[0] == null) throw new IOException("no reply from " + request.url());
		return result[0].trim();
	}
	/**
	 * Returns the whole list for the given employer as one string, left for the caller to split.
	 * The employer value is sent exactly as given, without trimming.
	 */
	public static String getEmployeeList(String employer) throws IOException, InterruptedException {

		final String[] employeeListStr = new String[1];
		OkHttpClient client = new OkHttpClient();
		FormBody.Builder requestBody = new FormBody.Builder();
		requestBody.add("employer", employer);
		FormBody body = requestBody.build();

		Request request = new Request.Builder().url("http://203.0.113.1:9000/remotework/getEmployeeList").post(body).build();
		Call call = client.newCall(request);
		CountDownLatch countDownLatch = new CountDownLatch(1);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				countDownLatch.countDown();
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					employeeListStr[0] = response.body().string().trim();
					Log.e("employeeListStr", employeeListStr[0]);
				} finally {
					countDownLatch.countDown();
				}
			}
		});
		countDownLatch.await();
		if (employeeListStr[0] == null) throw new IOException("no reply from " + request.url());
		return employeeListStr[0].trim();
	}
	/**
	 * Sends the employee value untrimmed and returns the schedule reply as one string.
	 */
	public static String getSchedule(String employee) throws IOException, InterruptedException {

		final String[] scheduleStr = new String[1];
		OkHttpClient client = new OkHttpClient();
		FormBody.Builder requestBody = new FormBody.Builder();
		requestBody.add("employee", employee);
		FormBody body = requestBody.build();

		Request request = new Request.Builder().url("http://203.0.113.1:9000/remotework/getSchedule").post(body).build();
		Call call = client.newCall(request);
		CountDownLatch countDownLatch = new CountDownLatch(1);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				countDownLatch.countDown();
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					// The body is stored without trimming, so the log keeps any leading or
					// trailing whitespace; only the value returned below is trimmed.
					scheduleStr[0] = response.body().string();
					Log.e("db onresponse", "called");
					Log.e("scheduleStr", scheduleStr[0]);
				} finally {
					countDownLatch.countDown();
				}
			}
		});
		countDownLatch.await();
		if (scheduleStr[0] == null) throw new IOException("no reply from " + request.url());
		return scheduleStr[0].trim();
	}
	/**
	 * Sends the employee value untrimmed and returns the weekend reply.
	 */
	public static String getWeekend(String employee) throws IOException, InterruptedException {

		final String[] weekendStr = new String[1];
		OkHttpClient client = new OkHttpClient();
		FormBody.Builder requestBody = new FormBody.Builder();
		requestBody.add("employee", employee);
		FormBody body = requestBody.build();

		Request request = new Request.Builder().url("http://203.0.113.1:9000/remotework/getWeekend").post(body).build();
		Call call = client.newCall(request);
		CountDownLatch countDownLatch = new CountDownLatch(1);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				countDownLatch.countDown();
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					// Nothing here or below trims the body, so a reply ending in a newline reaches
					// the caller with that newline, and an equals comparison against a bare word
					// would fail.
					weekendStr[0] = response.body().string();
					Log.e("weekendStr", weekendStr[0]);
				} finally {
					countDownLatch.countDown();
				}
			}
		});
		countDownLatch.await();
		if (weekendStr[0] == null) throw new IOException("no reply from " + request.url());
		return weekendStr[0];
	}
	/**
	 * Posts the given employee phone untrimmed and returns the reply; the reply is not logged,
	 * unlike most methods here.
	 */
	public static String removeEmployee(String employeePhone) throws IOException, InterruptedException {

		Log.e("removeEmployee", "entered");
		final String[] result = new String[1];
		OkHttpClient client = new OkHttpClient();
		FormBody.Builder requestBody = new FormBody.Builder();
		requestBody.add("employeePhone", employeePhone);
		FormBody body = requestBody.build();

		Request request = new Request.Builder().url("http://203.0.113.1:9000/remotework/removeEmployee").post(body).build();
		Call call = client.newCall(request);
		CountDownLatch countDownLatch = new CountDownLatch(1);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				countDownLatch.countDown();
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					result[0] = response.body().string().trim();
				} finally {
					countDownLatch.countDown();
				}
			}
		});
		countDownLatch.await();
		if (result[0] == null) throw new IOException("no reply from " + request.url());
		return result[0].trim();
	}
	/**
	 * Passes all four values through as given, with no trimming or hashing of its own, and returns
	 * the reply body.
	 */
	public static String modifyPassword(String phone, String role, String hashedOldPassword, String hashedNewPassword) throws IOException, InterruptedException {

		Log.e("modifyPassword", "entered");
		final String[] result = new String[1];
		OkHttpClient client = new OkHttpClient();
		FormBody.Builder requestBody = new FormBody.Builder();
		requestBody.add("phone", phone);
		requestBody.add("role", role);
		requestBody.add("hashedOldPassword", hashedOldPassword);
		requestBody.add("hashedNewPassword", hashedNewPassword);
		FormBody body = requestBody.build();

		Request request = new Request.Builder().url("http://203.0.113.1:9000/remotework/modifyPassword").post(body).build();
		Call call = client.newCall(request);
		CountDownLatch countDownLatch = new CountDownLatch(1);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				countDownLatch.countDown();
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					result[0] = response.body().string().trim();
				} finally {
					countDownLatch.countDown();
				}
			}
		});
		countDownLatch.await();
		if (result[0] == null) throw new IOException("no reply from " + request.url());
		return result[0].trim();
	}
	/**
	 * Like modifyPassword but without the old-password field; the values are forwarded untouched.
	 */
	public static String resetPassword(String phone, String role, String hashedNewPassword) throws IOException, InterruptedException {

		Log.e("resetPassword", "entered");
		final String[] result = new String[1];
		OkHttpClient client = new OkHttpClient();
		FormBody.Builder requestBody = new FormBody.Builder();
		requestBody.add("phone", phone);
		requestBody.add("role", role);
		requestBody.add("hashedNewPassword", hashedNewPassword);
		FormBody body = requestBody.build();

		Request request = new Request.Builder().url("http://203.0.113.1:9000/remotework/resetPassword").post(body).build();
		Call call = client.newCall(request);
		CountDownLatch countDownLatch = new CountDownLatch(1);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				countDownLatch.countDown();
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					result[0] = response.body().string().trim();
				} finally {
					countDownLatch.countDown();
				}
			}
		});
		countDownLatch.await();
		if (result[0] == null) throw new IOException("no reply from " + request.url());
		return result[0].trim();
	}
	/**
	 * Sends the same three fields as resetPassword; within this class the two differ only in the
	 * endpoint they post to.
	 */
	public static String setNewPassword(String phone, String role, String hashedNewPassword) throws IOException, InterruptedException {

		Log.e("setNewPassword", "entered");
		final String[] result = new String[1];
		OkHttpClient client = new OkHttpClient();
		FormBody.Builder requestBody = new FormBody.Builder();
		requestBody.add("phone", phone);
		requestBody.add("role", role);
		requestBody.add("hashedNewPassword", hashedNewPassword);
		FormBody body = requestBody.build();

		Request request = new Request.Builder().url("http://203.0.113.1:9000/remotework/setNewPassword").post(body).build();
		Call call = client.newCall(request);
		CountDownLatch countDownLatch = new CountDownLatch(1);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				countDownLatch.countDown();
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					result[0] = response.body().string().trim();
				} finally {
					countDownLatch.countDown();
				}
			}
		});
		countDownLatch.await();
		if (result[0] == null) throw new IOException("no reply from " + request.url());
		return result[0].trim();
	}
	/**
	 * Posts only the phone, exactly as given, and returns the server's reply after trimming.
	 */
	public static String loginVcode(String phone) throws IOException, InterruptedException {

		Log.e("loginVcode", "entered");
		final String[] result = new String[1];
		OkHttpClient client = new OkHttpClient();
		FormBody.Builder requestBody = new FormBody.Builder();
		requestBody.add("phone", phone);
		FormBody body = requestBody.build();

		Request request = new Request.Builder().url("http://203.0.113.1:9000/remotework/loginVcode").post(body).build();
		Call call = client.newCall(request);
		CountDownLatch countDownLatch = new CountDownLatch(1);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				countDownLatch.countDown();
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					result[0] = response.body().string().trim();
					Log.e("loginVcode", result[0]);
				} finally {
					countDownLatch.countDown();
				}
			}
		});
		countDownLatch.await();
		if (result[0] == null) throw new IOException("no reply from " + request.url());
		return result[0].trim();
	}
	/**
	 * Sends phone and hashedPassword as given; the full reply is logged before it is returned.
	 */
	public static String loginPassword(String phone, String hashedPassword) throws IOException, InterruptedException {

		Log.e("loginPassword", "entered");
		final String[] result = new String[1];
		OkHttpClient client = new OkHttpClient();
		FormBody.Builder requestBody = new FormBody.Builder();
		requestBody.add("phone", phone);
		requestBody.add("hashedPassword", hashedPassword);
		FormBody body = requestBody.build();

		Request request = new Request.Builder().url("http://203.0.113.1:9000/remotework/loginPassword").post(body).build();
		Call call = client.newCall(request);
		CountDownLatch countDownLatch = new CountDownLatch(1);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				countDownLatch.countDown();
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					result[0] = response.body().string().trim();
					Log.e("loginPassword", result[0]);
				} finally {
					countDownLatch.countDown();
				}
			}
		});
		countDownLatch.await();
		if (result[0] == null) throw new IOException("no reply from " + request.url());
		return result[0].trim();
	}
	/**
	 * Registers a phone with its role and employee details, and adds three device facts the caller
	 * does not pass: country, platform and time zone.
	 */
	public static String register(String phone, String role, String employeeName, String employeeGender, String employerPhone) throws IOException, InterruptedException {

		Log.e("register", "entered");
		final String[] result = new String[1];
		OkHttpClient client = new OkHttpClient();
		FormBody.Builder requestBody = new FormBody.Builder();
		requestBody.add("phone", phone);
		requestBody.add("role", role);
		requestBody.add("employeeName", employeeName);
		requestBody.add("employeeGender", employeeGender);
		requestBody.add("employerPhone", employerPhone);
		// Gives the default locale's country name in English whatever the device language; a
		// French locale for France sends France, and a locale with no country sends an empty
		// string.
		requestBody.add("region", Locale.getDefault().getDisplayCountry(Locale.ENGLISH));
		// A device on API level 33 sends Android 33; the value is the SDK integer, not the release
		// name.
		requestBody.add("platform", "Android "+ Build.VERSION.SDK_INT);
		requestBody.add("timezone", Util.getTimeZone());
		FormBody body = requestBody.build();

		Request request = new Request.Builder().url("http://203.0.113.1:9000/remotework/register").post(body).build();
		Call call = client.newCall(request);
		CountDownLatch countDownLatch = new CountDownLatch(1);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				countDownLatch.countDown();
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					result[0] = response.body().string().trim();
					Log.e("register", result[0]);
				} finally {
					countDownLatch.countDown();
				}
			}
		});
		countDownLatch.await();
		if (result[0] == null) throw new IOException("no reply from " + request.url());
		return result[0].trim();
	}
	public static String sendCode(String phone, String code) throws IOException, InterruptedException {

		Log.e("sendCode", "entered");
		final String[] result = new String[1];
		OkHttpClient client = new OkHttpClient();
		FormBody.Builder requestBody = new FormBody.Builder();
		requestBody.add("phone", phone);
		requestBody.add("code", code);
		FormBody body = requestBody.build();

		// This posts to a PHP script on the same host's default HTTP port, not to the port 9000
		// service that every other method here uses.
		Request request = new Request.Builder().url("http://203.0.113.1/remotework/api/sendcode.php").post(body).build();
		Call call = client.newCall(request);
		CountDownLatch countDownLatch = new CountDownLatch(1);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				countDownLatch.countDown();
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					result[0] = response.body().string().trim();
					Log.e("sendcode onResponse", result[0]);
				} finally {
					countDownLatch.countDown();
				}
			}
		});
		countDownLatch.await();
		if (result[0] == null) throw new IOException("no reply from " + request.url());
		return result[0].trim();
	}
	/**
	 * Returns the filename the server reports for the employee's latest file; an empty reply gives
	 * an empty string rather than an exception.
	 */
	public static String getLatestFilename(String employee) throws IOException, InterruptedException {

		Log.e("getLatestFilename", "entered");
		final String[] latestFilename = new String[1];
		OkHttpClient client = new OkHttpClient();
		FormBody.Builder requestBody = new FormBody.Builder();
		requestBody.add("employee", employee);
		FormBody body = requestBody.build();

		Request request = new Request.Builder().url("http://203.0.113.1:9000/remotework/getLatestFilename").post(body).build();
		Call call = client.newCall(request);
		CountDownLatch countDownLatch = new CountDownLatch(1);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				countDownLatch.countDown();
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					latestFilename[0] = response.body().string().trim();
					Log.e("latestFile onResponse", latestFilename[0]);
				} finally {
					countDownLatch.countDown();
				}
			}
		});
		countDownLatch.await();
		if (latestFilename[0] == null) throw new IOException("no reply from " + request.url());
		return latestFilename[0].trim();
	}
	/**
	 * Marks the employee's latest video as viewed and waits for the server to answer. It declares
	 * no IOException: a failed request only releases the latch, so the method returns normally
	 * whether or not the flag was set.
	 */
	public static void setLatestVideoViewedYes(String employee) throws InterruptedException {

		Log.e("setLatestViewedYes", "called");
		final String[] result = new String[1];
		OkHttpClient client = new OkHttpClient();
		FormBody.Builder requestBody = new FormBody.Builder();
		requestBody.add("employee", employee);
		FormBody body = requestBody.build();

		Request request = new Request.Builder().url("http://203.0.113.1:9000/remotework/setLatestVideoViewedYes").post(body).build();
		// the callers refresh the employee list next, which must read the flag as set
		CountDownLatch countDownLatch = new CountDownLatch(1);
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				countDownLatch.countDown();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					// Reading the body consumes and closes the response; the text stays in result
					// and is not passed back.
					result[0] = response.body().string().trim();
				} finally {
					countDownLatch.countDown();
				}
			}
		});
		countDownLatch.await();
	}
}
