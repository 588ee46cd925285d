package server;

import static server.Json.obj;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import server.Data.Album;
import server.Data.Clazz;
import server.Data.Comment;
import server.Data.Cond;
import server.Data.Course;
import server.Data.Dynamic;
import server.Data.Member;
import server.Data.Message;
import server.Data.Module;
import server.Data.Photo;
import server.Data.Reply;
import server.Data.Topic;

/**
 * Stand-in part: the /api/ endpoints of the school server stand-in (form POST in, JSON out).
 * status 1 ok; 2 unknown userToken; 0 + errorTopic on errors and on a signature mismatch.
 */
final class Api {

	/** Paths a caller may use without a valid userToken. */
	private static final Set<String> OPEN = new HashSet<String>(Arrays.asList("/api/member/login",
			"/api/member/check_token", "/api/member/check_phone", "/api/sms/send", "/api/member/findreset_pwd",
			"/api/apkmanage/get_apk_message", "/api/feedback/product", "/api/liveroom/checklive",
			"/api/education/education_list"));

	/** Every path served. */
	static final Set<String> KNOWN = new HashSet<String>(Arrays.asList(
			"/api/member/check_token", "/api/member/login", "/api/member/check_phone", "/api/sms/send",
			"/api/member/findreset_pwd", "/api/member/my_info", "/api/member/update", "/api/member/update_photo",
			"/api/member/savephone", "/api/member/saveemail", "/api/apkmanage/get_apk_message",
			"/api/feedback/feed_add", "/api/feedback/product", "/api/banner/get_banner", "/api/myclass/index",
			"/api/dynamic/index", "/api/bbs/index", "/api/bbs/bbs_theme", "/api/bbs/bbsdoreply",
			"/api/bbs/theme_delete", "/api/bbs/bbs_delete", "/api/bbs/bbs_add", "/api/message/get_receive_message",
			"/api/album/index", "/api/album/add", "/api/album/update", "/api/album/del", "/api/photo/index",
			"/api/photo/add", "/api/photo/del", "/api/photo/update", "/api/photo/comment", "/api/photo/send_comment",
			"/api/education/education_list", "/api/education/get_son_module_id", "/api/education/get_condition",
			"/api/education/get_education", "/api/education/get_video", "/api/liveroom/checklive"));

	private final Data d;
	private Map<String, String> f;
	private Member me;

	Api(Data d) {
		this.d = d;
	}

	/** The JSON reply to a POST of path with the form pairs in body order, or null for an unknown path. */
	String call(String path, List<String[]> form) {
		f = new HashMap<String, String>();
		StringBuilder signed = new StringBuilder();
		for (String[] p : form) {
			f.put(p[0], p[1]);
			if (!"signature".equals(p[0]))
				signed.append(signed.length() == 0 ? "" : "&").append(p[0]).append('=').append(p[1]);
		}
		Map<String, Object> r = route(path, form.stream().anyMatch(p -> "signature".equals(p[0]))
				&& !Data.md5(signed.toString()).equals(f.get("signature")));
		return r == null ? null : Json.write(r);
	}

	private Map<String, Object> route(String path, boolean badSign) {
		if (!KNOWN.contains(path))
			return null;
		if (badSign)
			return err("签名错误");
		String memberId = d.tokens.get(f("userToken"));
		me = memberId == null ? null : d.members.get(memberId);
		if (me == null && !OPEN.contains(path))
			return expired();
		switch (path) {
		// member / account
		case "/api/member/check_token": return me == null ? expired() : ok();
		case "/api/member/login": return login();
		case "/api/member/check_phone":
			if (f.containsKey("code") && !f("code").equals(d.smsCodes.get(f("phone"))))
				return err("验证码有误");
			return d.memberByPhone(f("phone")) != null ? obj("status", 1, "errorTopic", "该手机号已被注册")
					: obj("status", 2, "errorTopic", "该手机号未注册");
		case "/api/sms/send": return smsSend();
		case "/api/member/findreset_pwd": return resetPassword();
		case "/api/member/my_info":
			return ok("content", obj("member_name", me.name, "avatar", me.avatar, "phone", me.phone, "email", me.email,
					"birthday", me.birthday, "sex", me.sex));
		case "/api/member/update": return updateInfo();
		case "/api/member/update_photo":
			if (f("faceimg").isEmpty())
				return err("头像地址不能为空");
			me.avatar = f("faceimg");
			return ok();
		case "/api/member/savephone": return savePhone();
		case "/api/member/saveemail":
			if (!f("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
				return err("邮箱格式不正确");
			me.email = f("email");
			return ok();
		case "/api/apkmanage/get_apk_message":
			return ok("content", obj("version", d.apk.version, "filepath", d.apk.filepath, "updatatext",
					d.apk.updatatext, "size", d.apk.size, "textversion", d.apk.textversion, "mustupdate",
					d.apk.mustupdate));
		case "/api/feedback/feed_add":
			if (f("feed_txt").trim().isEmpty())
				return err("反馈内容不能为空");
			d.feedbacks.add(Map.of("member_id", me.id, "feed_txt", f("feed_txt"), "time", Data.now()));
			return ok();
		case "/api/feedback/product": return ok("product", d.product);
		case "/api/banner/get_banner": {
			List<Object> list = new ArrayList<Object>();
			for (String url : d.banners)
				list.add(obj("url", url));
			return ok("content", list);
		}
		// class
		case "/api/myclass/index": return myClass();
		case "/api/dynamic/index": return dynamics();
		case "/api/bbs/index": return topics();
		case "/api/bbs/bbs_theme": return topic();
		case "/api/bbs/bbsdoreply": return reply();
		case "/api/bbs/theme_delete": return deleteReply();
		case "/api/bbs/bbs_delete": return deleteTopic();
		case "/api/bbs/bbs_add": return addTopic();
		case "/api/message/get_receive_message": return messages();
		case "/api/album/index": return albums();
		case "/api/album/add": return addAlbum();
		case "/api/album/update": return updateAlbum();
		case "/api/album/del": return deleteAlbum();
		case "/api/photo/index": return photos();
		case "/api/photo/add": return addPhotos();
		case "/api/photo/del": return deletePhotos();
		case "/api/photo/update": return setCover();
		case "/api/photo/comment": return comments();
		case "/api/photo/send_comment": return sendComment();
		// course
		case "/api/education/education_list": return educationList();
		case "/api/education/get_son_module_id": return sonModules();
		case "/api/education/get_condition": return conditions();
		case "/api/education/get_education": return courses();
		case "/api/education/get_video": return video();
		case "/api/liveroom/checklive":
			return d.liveUrl.isEmpty() ? err("当前没有直播") : ok("url", d.liveUrl);
		default: return null;
		}
	}

	// ---- member ----

	private Map<String, Object> login() {
		Member m = d.members.get(f("member_id"));
		if (m == null)
			return err("用户不存在");
		if (!m.password.equals(f("member_passwd")))
			return err("密码错误");
		Clazz c = d.classes.get(m.classId);
		List<Object> teachers = new ArrayList<Object>();
		for (String t : c.teachers)
			teachers.add(obj("member_name", t));
		return ok("userToken", d.issueToken(m.id), "myinfo", obj("school_id", c.schoolId, "class_name", c.name,
				"school_name", c.schoolName, "phone", m.phone, "member_name", m.name, "class_id", c.id, "member_id",
				m.id, "avatar", m.avatar, "email", m.email, "birthday", m.birthday, "sex", m.sex, "start_year",
				c.startYear, "categories", c.categories, "teacher_charge",
				c.headTeacher.isEmpty() ? List.of() : List.of(obj("member_name", c.headTeacher)), "teacher", teachers));
	}

	private Map<String, Object> smsSend() {
		if (!f("mb").matches("1\\d{10}"))
			return err("手机号码格式不正确");
		// the code is made here, never by the caller
		f.put("txt", String.valueOf(100000 + new SecureRandom().nextInt(900000)));
		d.smsCodes.put(f("mb"), f("txt"));
		d.smsOutbox.add(Map.of("mb", f("mb"), "txt", f("txt"), "type", f("type"), "time", Data.now()));
		return ok();
	}

	private Map<String, Object> resetPassword() {
		Member m = d.memberByPhone(f("phone"));
		if (m == null)
			return err("该手机号未注册");
		if (!f("code").equals(d.smsCodes.get(f("phone"))))
			return err("验证码有误");
		if (f("newpassword").isEmpty())
			return err("密码不能为空");
		m.password = Data.md5(f("newpassword"));
		return ok();
	}

	private Map<String, Object> updateInfo() {
		String name = f("member_name").trim();
		if (name.isEmpty())
			return err("姓名不能为空");
		if (name.length() > 6)
			return err("姓名不能超过6个字");
		if (!f("birthday").matches("\\d{4}-\\d{1,2}-\\d{1,2}"))
			return err("生日格式不正确");
		if (!f("sex").equals("男") && !f("sex").equals("女"))
			return err("性别不正确");
		me.name = name;
		me.birthday = f("birthday");
		me.sex = f("sex");
		return ok();
	}

	private Map<String, Object> savePhone() {
		if (!f("phone").matches("1\\d{10}"))
			return err("手机号码格式不正确");
		if (!f("code").equals(d.smsCodes.get(f("phone"))))
			return err("验证码有误");
		Member owner = d.memberByPhone(f("phone"));
		if (owner != null && owner != me)
			return err("该手机号已被绑定");
		me.phone = f("phone");
		return ok();
	}

	// ---- class ----

	private Map<String, Object> myClass() {
		Clazz c = d.classes.get(me.classId);
		Dynamic dyn = null;
		for (Dynamic x : d.dynamics)
			if (x.classId.equals(c.id))
				dyn = x;
		Topic topic = null;
		for (Topic t : d.topics)
			if (t.classId.equals(c.id))
				topic = t;
		List<Object> photos = new ArrayList<Object>();
		List<Photo> all = new ArrayList<Photo>(d.photos);
		Collections.reverse(all);
		for (Photo p : all) {
			Album a = d.album(p.albumId);
			if (photos.size() < 3 && a != null && a.classId.equals(c.id))
				photos.add(p.path);
		}
		return ok("content", obj("user_photo", me.avatar, "class_info", obj("classname", c.name, "teacher", c.headTeacher),
				"dynamic", obj("member_name", dyn == null ? "" : name(dyn.memberId), "contents",
						dyn == null ? "" : dyn.contents),
				"bbs", obj("member_name", topic == null ? "" : name(topic.memberId), "bbs_content",
						topic == null ? "" : topic.content),
				"photo", photos));
	}

	private Map<String, Object> dynamics() {
		List<Dynamic> list = new ArrayList<Dynamic>();
		for (Dynamic x : d.dynamics)
			if (x.classId.equals(me.classId))
				list.add(x);
		Collections.reverse(list);
		List<Object> data = new ArrayList<Object>();
		for (Dynamic x : page(list, y -> y.id, f("page_id"), f("pagesize"), true)) {
			Album a = "4".equals(x.typeId) ? d.album(x.albumId) : null;
			Member m = d.members.get(x.memberId);
			data.add(obj("avatar", m.avatar, "member_name", m.name, "create_time", x.createTime, "contents", x.contents,
					"id", x.id, "dynamic_type_id", x.typeId, "access", a == null ? "0" : access(a), "path_id",
					a == null ? ("4".equals(x.typeId) ? "null" : "") : a.id, "name", a == null ? "" : a.name,
					"photo_path", a == null ? "" : cover(a), "last_time", a == null ? "" : a.lastTime, "photo_count",
					a == null ? "0" : String.valueOf(photosOf(a).size())));
		}
		return ok("data", data);
	}

	private Map<String, Object> topics() {
		if (!d.classes.containsKey(f("class_id")))
			return err("班级不存在");
		List<Topic> list = new ArrayList<Topic>();
		for (Topic t : d.topics)
			if (t.classId.equals(f("class_id")))
				list.add(t);
		Collections.reverse(list);
		List<Object> out = new ArrayList<Object>();
		for (Topic t : page(list, x -> x.id, f("start"), f("size"), true))
			out.add(obj("bbs_sender", name(t.memberId), "bbs_title", t.title, "bbs_content", t.content, "bbs_sendTime",
					t.sendTime, "hits", String.valueOf(t.hits), "reply_num", String.valueOf(repliesOf(t).size()),
					"bbs_id", t.id, "self", t.memberId.equals(me.id) ? "1" : "0", "faceimg",
					d.members.get(t.memberId).avatar));
		return ok("list", out);
	}

	private Map<String, Object> topic() {
		Topic t = d.topic(f("bbs_id"));
		if (t == null)
			return err("该话题已被删除");
		if (first(f("start")))
			t.hits++;
		List<Object> out = new ArrayList<Object>();
		for (Reply r : page(repliesOf(t), x -> x.id, f("start"), f("size"), false))
			out.add(obj("faceimg", d.members.get(r.memberId).avatar, "reply_sender", name(r.memberId), "reply_sendtime",
					r.sendTime, "reply_content", r.content, "reply_id", r.id, "self", r.memberId.equals(me.id) ? "1" : "0"));
		return ok("info", obj("bbs_title", t.title, "bbs_sender", name(t.memberId), "bbs_sendTime", t.sendTime,
				"bbs_content", t.content), "rs", obj("member_name", name(t.memberId), "member_id", t.memberId), "list", out);
	}

	private Map<String, Object> reply() {
		Topic t = d.topic(f("bbs_id"));
		if (t == null)
			return err("该话题已被删除");
		if (f("reply_content").trim().isEmpty())
			return err("回复内容不能为空");
		Reply r = new Reply();
		r.id = d.nextId("reply");
		r.topicId = t.id;
		r.memberId = me.id;
		r.content = f("reply_content");
		r.sendTime = Data.now();
		d.replies.add(r);
		return ok();
	}

	private Map<String, Object> deleteReply() {
		Reply r = null;
		for (Reply x : d.replies)
			if (x.id.equals(f("reply_id")))
				r = x;
		if (r == null)
			return err("该回复不存在");
		if (!r.memberId.equals(me.id))
			return err("只能删除自己的回复");
		d.replies.remove(r);
		return ok();
	}

	private Map<String, Object> deleteTopic() {
		Topic t = d.topic(f("bbs_id"));
		if (t == null)
			return err("该话题已被删除");
		if (!t.memberId.equals(me.id))
			return err("只能删除自己的话题");
		d.replies.removeAll(repliesOf(t));
		d.topics.remove(t);
		return ok();
	}

	private Map<String, Object> addTopic() {
		if (f("bbs_title").trim().isEmpty())
			return err("标题不能为空");
		if (f("bbs_content").trim().isEmpty())
			return err("内容不能为空");
		if (!d.classes.containsKey(f("class_id")))
			return err("班级不存在");
		Topic t = new Topic();
		t.id = d.nextId("topic");
		t.classId = f("class_id");
		t.memberId = me.id;
		t.title = f("bbs_title");
		t.content = f("bbs_content");
		t.sendTime = Data.now();
		d.topics.add(t);
		return ok();
	}

	private Map<String, Object> messages() {
		List<Message> list = new ArrayList<Message>();
		for (Message m : d.messages)
			if (m.memberId.equals(me.id))
				list.add(m);
		Collections.reverse(list);
		List<Object> out = new ArrayList<Object>();
		for (Message m : page(list, x -> x.id, f("message_id"), f("ps"), true))
			out.add(obj("message_id", m.id, "create_time", m.createTime, "contents", m.contents));
		return ok("content", obj("count", list.size(), "list", out));
	}

	private Map<String, Object> albums() {
		List<Album> list = new ArrayList<Album>();
		for (Album a : d.albums)
			if (a.classId.equals(me.classId) && (!"1".equals(f("my")) || a.memberId.equals(me.id)))
				list.add(a);
		Collections.reverse(list);
		int size = num(f("pagesize"), 10), from = Math.max(0, (num(f("page"), 1) - 1) * size);
		List<Object> out = new ArrayList<Object>();
		for (Album a : list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())))
			out.add(obj("photo_path", cover(a), "name", a.name, "last_time", a.lastTime, "id", a.id, "access", access(a),
					"photo_count", String.valueOf(photosOf(a).size())));
		return ok("data", out);
	}

	private Map<String, Object> addAlbum() {
		if (f("name").trim().isEmpty())
			return err("相册名称不能为空");
		Album a = new Album();
		a.id = d.nextId("album");
		a.classId = me.classId;
		a.memberId = me.id;
		a.name = f("name").trim();
		a.createTime = Data.now();
		a.lastTime = a.createTime;
		d.albums.add(a);
		Dynamic x = new Dynamic();
		x.id = d.nextId("dynamic");
		x.classId = me.classId;
		x.memberId = me.id;
		x.typeId = "4";
		x.albumId = a.id;
		x.contents = "创建了相册《" + a.name + "》";
		x.createTime = a.createTime;
		d.dynamics.add(x);
		return ok("content", obj("id", a.id, "access", "1", "photo_path", "", "create_time", a.createTime, "name", a.name));
	}

	private Map<String, Object> updateAlbum() {
		Album a = d.album(f("id"));
		if (a == null)
			return err("该相册已被删除");
		if (!a.memberId.equals(me.id))
			return err("只能修改自己的相册");
		if (f("name").trim().isEmpty())
			return err("相册名称不能为空");
		a.name = f("name").trim();
		return ok();
	}

	private Map<String, Object> deleteAlbum() {
		Album a = d.album(f("id"));
		if (a == null)
			return err("该相册已被删除");
		if (!a.memberId.equals(me.id))
			return err("只能删除自己的相册");
		for (Photo p : photosOf(a))
			removePhoto(p);
		d.albums.remove(a);
		return ok();
	}

	private Map<String, Object> photos() {
		Album a = d.album(f("album_id"));
		if (a == null)
			return err("该相册已被删除");
		List<Photo> list = photosOf(a);
		Collections.reverse(list);
		List<Object> out = new ArrayList<Object>();
		for (Photo p : page(list, x -> x.id, f("page_id"), f("pagesize"), true))
			out.add(obj("path", p.path, "create_time", p.createTime, "album_id", a.id, "id", p.id, "access", access(a)));
		return ok("data", out);
	}

	private Map<String, Object> addPhotos() {
		Album a = d.album(f("album_id"));
		if (a == null)
			return err("该相册已被删除");
		if (!a.memberId.equals(me.id))
			return err("只能上传到自己的相册");
		List<String> paths = new ArrayList<String>();
		for (String s : f("imgpath").split(","))
			if (!s.trim().isEmpty())
				paths.add(s.trim());
		if (paths.isEmpty())
			return err("请先上传图片");
		for (String s : paths) {
			Photo p = new Photo();
			p.id = d.nextId("photo");
			p.albumId = a.id;
			p.memberId = me.id;
			p.path = s;
			p.describe = f("describe");
			p.createTime = Data.now();
			d.photos.add(p);
			a.lastTime = p.createTime;
		}
		return ok();
	}

	private Map<String, Object> deletePhotos() {
		Album a = d.album(f("album_id"));
		if (a == null)
			return err("该相册已被删除");
		if (!a.memberId.equals(me.id))
			return err("只能删除自己相册的照片");
		List<String> ids = Arrays.asList(f("photo_id").split(","));
		int n = 0;
		for (Photo p : photosOf(a))
			if (ids.contains(p.id)) {
				removePhoto(p);
				n++;
			}
		return n == 0 ? err("请选择要删除的照片") : ok();
	}

	private Map<String, Object> setCover() {
		Album a = d.album(f("album_id"));
		if (a == null)
			return err("该相册已被删除");
		if (!a.memberId.equals(me.id))
			return err("只能修改自己的相册");
		Photo p = d.photo(f("photo_id"));
		if (p == null || !p.albumId.equals(a.id))
			return err("该照片已被删除");
		if (!"1".equals(f("pic")))
			return err("参数错误");
		a.coverPhotoId = p.id;
		return ok();
	}

	private Map<String, Object> comments() {
		Photo p = d.photo(f("photo_id"));
		if (p == null)
			return err("该照片已被删除");
		List<Comment> list = new ArrayList<Comment>();
		for (Comment c : d.comments)
			if (c.photoId.equals(p.id))
				list.add(c);
		Collections.reverse(list);
		List<Object> out = new ArrayList<Object>();
		for (Comment c : page(list, x -> x.id, f("page_id"), f("pagesize"), true))
			out.add(obj("member_name", name(c.memberId), "create_time", c.createTime, "content",
					c.content, "photo", d.members.get(c.memberId).avatar, "id", c.id));
		return ok("data", out);
	}

	private Map<String, Object> sendComment() {
		Photo p = d.photo(f("photo_id"));
		if (p == null)
			return err("该照片已被删除");
		if (f("content").trim().isEmpty())
			return err("评论内容不能为空");
		Comment c = new Comment();
		c.id = d.nextId("comment");
		c.photoId = p.id;
		c.memberId = me.id;
		c.content = f("content");
		c.createTime = Data.now();
		d.comments.add(c);
		return ok();
	}

	// ---- course ----

	private Map<String, Object> educationList() {
		List<Object> list = new ArrayList<Object>();
		for (Module m : d.modules)
			if ("0".equals(m.pid))
				list.add(obj("name", m.name, "module_id", m.id, "url", m.url));
		return ok("module", list, "banner_url", d.courseBanners);
	}

	private Map<String, Object> sonModules() {
		if (module(f("module_id")) == null)
			return err("该分类不存在");
		List<Object> list = new ArrayList<Object>();
		for (Module m : d.modules)
			if (m.pid.equals(f("module_id")))
				list.add(obj("module_id", m.id, "name", m.name, "module_pid", m.id));
		return ok("content", list);
	}

	private Map<String, Object> conditions() {
		Module m = module(f("module_id"));
		if (m == null)
			return err("该分类不存在");
		List<Course> list = coursesOf(m);
		List<Object> grades = new ArrayList<Object>(), subjects = new ArrayList<Object>(),
				editions = new ArrayList<Object>(), keywords = new ArrayList<Object>();
		grades.add(obj("id", "", "name", "全部", "full_id", ""));
		subjects.add(obj("id", "", "name", "全部"));
		editions.add(obj("id", "", "name", "全部"));
		keywords.add(obj("name", "全部"));
		for (Cond c : d.grades)
			if (list.stream().anyMatch(k -> k.grade.equals(c.fullId)))
				grades.add(obj("id", c.id, "name", c.name, "full_id", c.fullId));
		for (Cond c : d.subjects)
			if (list.stream().anyMatch(k -> k.subject.equals(c.id)))
				subjects.add(obj("id", c.id, "name", c.name));
		for (Cond c : d.editions)
			if (list.stream().anyMatch(k -> k.edition.equals(c.id)))
				editions.add(obj("id", c.id, "name", c.name));
		for (String w : d.keywords)
			if (list.stream().anyMatch(k -> k.keyword.equals(w)))
				keywords.add(obj("name", w));
		return ok("grade_list", grades, "subject_list", subjects, "edition_list", editions, "keywords_list", keywords);
	}

	private Map<String, Object> courses() {
		Module m = module(f("son_module_id"));
		if (m == null)
			return err("该分类不存在");
		List<Course> list = new ArrayList<Course>();
		String w = f("keywords");
		for (Course k : coursesOf(m))
			if ((f("grade").isEmpty() || k.grade.equals(f("grade")))
					&& (f("subject").isEmpty() || k.subject.equals(f("subject")))
					&& (f("edition").isEmpty() || k.edition.equals(f("edition")))
					&& (w.isEmpty() || "全部".equals(w) || k.keyword.equals(w) || k.title.contains(w)))
				list.add(k);
		if ("clickno".equals(f("sort").trim()))
			list.sort(Comparator.comparingInt((Course k) -> k.clickno).reversed());
		else
			list.sort(Comparator.comparing((Course k) -> k.updateTime).reversed());
		List<Object> out = new ArrayList<Object>();
		for (Course k : page(list, x -> x.id, f("education_id"), f("ps"), false))
			out.add(obj("id", k.id, "img_url", k.imgUrl, "title", k.title, "teacher", k.teacher, "clickno",
					String.valueOf(k.clickno)));
		return ok("count", list.size(), "content", out);
	}

	private Map<String, Object> video() {
		Course item = null;
		for (Course k : d.courses)
			if (k.id.equals(f("education_id")))
				item = k;
		for (Course k : d.chapters)
			if (item == null && k.id.equals(f("education_id")))
				item = k;
		if (item == null)
			return err("该课程不存在");
		Course course = item;
		for (Course k : d.courses)
			if (k.id.equals(item.parentId))
				course = k;
		course.clickno++;
		if (item != course)
			item.clickno++;
		List<Object> list = new ArrayList<Object>();
		for (Course ch : d.chapters)
			if (ch.parentId.equals(course.id))
				list.add(obj("id", ch.id, "title", ch.title));
		List<Course> others = new ArrayList<Course>();
		for (Course k : d.courses)
			if (k.moduleId.equals(course.moduleId) && k != course)
				others.add(k);
		others.sort(Comparator.comparingInt((Course k) -> k.clickno).reversed());
		List<Object> recommend = new ArrayList<Object>();
		for (Course k : others.subList(0, Math.min(4, others.size())))
			recommend.add(obj("id", k.id, "img_url", k.imgUrl, "title", k.title, "read_num", String.valueOf(k.clickno),
					"teacher", k.teacher));
		return ok("list", list, "recommend", recommend, "info", obj("clickno", String.valueOf(item.clickno), "title",
				item.title, "categories", item.categories, "desc", item.desc, "url", item.url, "stuurl", item.stuurl));
	}

	// ---- helpers ----

	private String f(String name) {
		String v = f.get(name);
		return v == null ? "" : v;
	}

	private static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = obj("status", 1);
		m.putAll(obj(kv));
		return m;
	}

	private static Map<String, Object> err(String topic) {
		return obj("status", 0, "errorTopic", topic);
	}

	private static Map<String, Object> expired() {
		return obj("status", 2, "errorTopic", "登录已失效，请重新登录");
	}

	private static boolean first(String cursor) {
		return cursor.isEmpty() || "0".equals(cursor);
	}

	private static int num(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/**
	 * The page after the item whose id is cursor ("" or "0" = from the start). When that item is gone, the
	 * page starts at the first id below it (descending lists) or above it (ascending).
	 */
	private static <T> List<T> page(List<T> list, Function<T, String> id, String cursor, String size, boolean desc) {
		int from = 0;
		if (!first(cursor)) {
			from = list.size();
			for (int i = 0; i < list.size(); i++)
				if (id.apply(list.get(i)).equals(cursor)) {
					from = i + 1;
					break;
				}
			if (from == list.size()) {
				int c = num(cursor, -1);
				for (int i = 0; i < list.size() && c >= 0; i++) {
					int v = num(id.apply(list.get(i)), -1);
					if (desc ? v < c : v > c) {
						from = i;
						break;
					}
				}
			}
		}
		int n = Math.max(1, num(size, 10));
		return new ArrayList<T>(list.subList(from, Math.min(from + n, list.size())));
	}

	private String name(String memberId) {
		Member m = d.members.get(memberId);
		return m == null ? "" : m.name;
	}

	private String access(Album a) {
		return a.memberId.equals(me.id) ? "1" : "0";
	}

	private List<Photo> photosOf(Album a) {
		List<Photo> list = new ArrayList<Photo>();
		for (Photo p : d.photos)
			if (p.albumId.equals(a.id))
				list.add(p);
		return list;
	}

	/** The chosen cover, else the newest photo, else "". */
	private String cover(Album a) {
		Photo p = a.coverPhotoId.isEmpty() ? null : d.photo(a.coverPhotoId);
		List<Photo> list = photosOf(a);
		if (p == null && !list.isEmpty())
			p = list.get(list.size() - 1);
		return p == null ? "" : p.path;
	}

	private void removePhoto(Photo p) {
		d.photos.remove(p);
		d.comments.removeIf(c -> c.photoId.equals(p.id));
		Album a = d.album(p.albumId);
		if (a != null && a.coverPhotoId.equals(p.id))
			a.coverPhotoId = "";
	}

	private List<Reply> repliesOf(Topic t) {
		List<Reply> list = new ArrayList<Reply>();
		for (Reply r : d.replies)
			if (r.topicId.equals(t.id))
				list.add(r);
		return list;
	}

	private Module module(String id) {
		for (Module m : d.modules)
			if (m.id.equals(id))
				return m;
		return null;
	}

	/** Courses of the module and of its sons, in seed order. */
	private List<Course> coursesOf(Module m) {
		List<Course> list = new ArrayList<Course>();
		for (Course k : d.courses) {
			Module km = module(k.moduleId);
			if (k.moduleId.equals(m.id) || (km != null && km.pid.equals(m.id)))
				list.add(k);
		}
		return list;
	}
}
