package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in part: the in-memory data of the school server stand-in, seeded afresh for every server.
 * Lists keep insertion order (oldest first, ids ascending); the server pages them as each caller asks.
 * Times are "yyyy-MM-dd HH:mm:ss".
 */
public final class Data {

	public static final class Clazz {
		public String id, name, schoolId, schoolName, categories, startYear, headTeacher;
		public List<String> teachers = new ArrayList<String>();
	}

	public static final class Member {
		public String id, password /* md5 */, name, phone, email, avatar, birthday, sex, classId;
	}

	public static final class Topic {
		public String id, classId, memberId, title, content, sendTime;
		public int hits;
	}

	public static final class Reply {
		public String id, topicId, memberId, content, sendTime;
	}

	/** typeId "4" = album dynamic (albumId names the album); other types are notices. */
	public static final class Dynamic {
		public String id, classId, memberId, typeId, contents, createTime, albumId = "";
	}

	public static final class Message {
		public String id, memberId, contents, createTime;
	}

	public static final class Album {
		public String id, classId, memberId, name, createTime, lastTime, coverPhotoId = "";
	}

	public static final class Photo {
		public String id, albumId, memberId, path, describe, createTime;
	}

	public static final class Comment {
		public String id, photoId, memberId, content, createTime;
	}

	public static final class Module {
		public String id, pid, name, url;
	}

	/** A condition entry (grade, subject or edition); fullId is used by grades only. */
	public static final class Cond {
		public String id, name, fullId;
	}

	/** A course, or a chapter of one (parentId = the course id, "" for a course). */
	public static final class Course {
		public String id, moduleId, parentId = "", title, teacher, imgUrl, updateTime, grade, subject, edition, keyword,
				categories, desc, url, stuurl;
		public int clickno;
	}

	public static final class Apk {
		public int version, mustupdate;
		public long size;
		public String filepath, updatatext, textversion;
	}

	public final Map<String, Clazz> classes = new LinkedHashMap<String, Clazz>();
	public final Map<String, Member> members = new LinkedHashMap<String, Member>();
	/** token -> member id */
	public final Map<String, String> tokens = new HashMap<String, String>();
	/** {mb, txt, type, time} */
	public final List<Map<String, String>> smsOutbox = new ArrayList<Map<String, String>>();
	/** phone -> the last code sms/send made for it, checked by savephone, findreset_pwd and check_phone (when sent) */
	public final Map<String, String> smsCodes = new HashMap<String, String>();
	/** {member_id, feed_txt, time} */
	public final List<Map<String, String>> feedbacks = new ArrayList<Map<String, String>>();
	/** {ak, uuid, platform, json}: decoded statistics posts */
	public final List<Map<String, String>> stats = new ArrayList<Map<String, String>>();
	/** stored upload name ("u1.jpg") -> bytes, served at http://upload.example/uploads/NAME */
	public final Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>();
	public final List<String> banners = new ArrayList<String>();
	public final List<String> courseBanners = new ArrayList<String>();
	public final List<Topic> topics = new ArrayList<Topic>();
	public final List<Reply> replies = new ArrayList<Reply>();
	public final List<Dynamic> dynamics = new ArrayList<Dynamic>();
	public final List<Message> messages = new ArrayList<Message>();
	public final List<Album> albums = new ArrayList<Album>();
	public final List<Photo> photos = new ArrayList<Photo>();
	public final List<Comment> comments = new ArrayList<Comment>();
	public final List<Module> modules = new ArrayList<Module>();
	public final List<Cond> grades = new ArrayList<Cond>();
	public final List<Cond> subjects = new ArrayList<Cond>();
	public final List<Cond> editions = new ArrayList<Cond>();
	public final List<String> keywords = new ArrayList<String>();
	public final List<Course> courses = new ArrayList<Course>();
	public final List<Course> chapters = new ArrayList<Course>();
	public final Apk apk = new Apk();
	public String liveUrl = "";
	public String product = "";

	private final Map<String, Integer> seq = new HashMap<String, Integer>();

	public Data() {
		seed();
	}

	/** The next id of a kind ("topic", "photo", ...), counting from 1 per kind. */
	String nextId(String kind) {
		int n = seq.getOrDefault(kind, 0) + 1;
		seq.put(kind, n);
		return String.valueOf(n);
	}

	/** A fresh token for the member, as login issues it (tests may use it to start behind the login). */
	public String issueToken(String memberId) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, memberId);
		return token;
	}

	public static String now() {
		return time(LocalDateTime.now());
	}

	static String time(LocalDateTime t) {
		return t.withNano(0).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	/** Lowercase hex MD5 of the UTF-8 bytes (passwords and signatures). */
	public static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/*
	 * Seed (tests rely on these):
	 * - School "11" 阳光小学; class "301" 三年级二班 (categories 三年级, start_year 2015), head teacher 王丽,
	 *   teachers 陈刚, 赵敏.
	 * - Members of class 301 (password stored as md5):
	 *     "20150001" / "123456"  张小明  phone 13800138000  email ""                          男 2007-05-12
	 *     "20150002" / "654321"  李小红  phone 13800138001  email lixiaohong@school.example  女 2007-09-03
	 *   Unregistered phone: 13900000000.
	 * - Home banners: 3; course banners (education_list banner_url): 2.
	 * - Modules: top level (education_list) "29" 公开课 and "120" 名师讲堂 (no sons, as the app reads "29"),
	 *   "105" 微课 with sons "106" 小学微课, "107" 趣味微课 (get_son_module_id gives each son module_pid = its own id).
	 * - Conditions: grades 一年级..六年级 (id "1".."6", full_id "0,1".."0,6"), subjects 语文/数学/英语 (id "1".."3"),
	 *   editions 人教版/北师大版/苏教版 (id "1".."3"), keywords 阅读/计算/口语/复习. get_condition lists
	 *   "全部" (id "", full_id "") first in each list, then the entries the module's courses use.
	 * - Courses: 24 in "29", 12 in each of "106", "107", "120", ids "1".."60" in that order, course k has
	 *   grade ((k-1)%6)+1, subject and edition ((k-1)%3)+1, keyword (k-1)%4; every 5th has desc "".
	 *   3 chapters each (chapter ids "1001".."1180", apart from course ids; course k has 1000+(3k-2)..1000+3k). Video url
	 *   http://upload.example/media/course<id>.mp4 (chapter<id>.mp4); micro-courses (under "105") have stuurl
	 *   http://school.example/weike/<id>.html, the others "".
	 * - Live room: http://campus.example/live/class301.m3u8.
	 * - Topics "1".."13" in class 301 (odd ids by 20150001, even by 20150002); topic "13" (the newest) has
	 *   12 replies "1".."12" (odd by 20150002, even by 20150001).
	 * - Dynamics "1".."14" in class 301; type "4" (album) rows: "2" -> deleted album "99" (path_id "null"),
	 *   "5" -> album "1", "8" -> album "3", "11" -> album "5" (empty, own), "14" -> album "2"; the rest type "1".
	 * - Messages "1".."14" for 20150001, "15".."17" for 20150002.
	 * - Albums "1".."12" in class 301: odd ids owned by 20150001, even by 20150002 (access "1" = the asker's own).
	 *   Album "1" 春游 has 18 photos "1".."18"; albums "2", "3", "4" have 2 photos each ("19".."24");
	 *   albums "5".."12" are empty. Photo "18" (first shown in album 1) has 8 comments "1".."8".
	 * - Apk: version 1 (== the app's versionCode, so up to date), size 102400, mustupdate 0,
	 *   filepath http://upload.example/apk/wisdomschool.apk.
	 * - Pictures: http://upload.example/images/<name>.png (served as small PNGs).
	 */
	private void seed() {
		LocalDateTime base = LocalDateTime.now().minusDays(10).withNano(0);

		Clazz c = new Clazz();
		c.id = "301";
		c.name = "三年级二班";
		c.schoolId = "11";
		c.schoolName = "阳光小学";
		c.categories = "三年级";
		c.startYear = "2015";
		c.headTeacher = "王丽";
		c.teachers.add("陈刚");
		c.teachers.add("赵敏");
		classes.put(c.id, c);

		member("20150001", "123456", "张小明", "13800138000", "", "男", "2007-05-12");
		member("20150002", "654321", "李小红", "13800138001", "lixiaohong@school.example", "女", "2007-09-03");
		String me = "20150001", other = "20150002";

		for (int i = 1; i <= 3; i++)
			banners.add("http://upload.example/images/banner" + i + ".png");
		for (int i = 1; i <= 2; i++)
			courseBanners.add("http://upload.example/images/course_banner" + i + ".png");

		module("29", "0", "公开课");
		module("105", "0", "微课");
		module("120", "0", "名师讲堂");
		module("106", "105", "小学微课");
		module("107", "105", "趣味微课");

		String[] gradeNames = { "一年级", "二年级", "三年级", "四年级", "五年级", "六年级" };
		for (int i = 0; i < gradeNames.length; i++)
			grades.add(cond(String.valueOf(i + 1), gradeNames[i], "0," + (i + 1)));
		String[] subjectNames = { "语文", "数学", "英语" };
		String[] editionNames = { "人教版", "北师大版", "苏教版" };
		for (int i = 0; i < 3; i++) {
			subjects.add(cond(String.valueOf(i + 1), subjectNames[i], ""));
			editions.add(cond(String.valueOf(i + 1), editionNames[i], ""));
		}
		keywords.add("阅读");
		keywords.add("计算");
		keywords.add("口语");
		keywords.add("复习");

		String[] teacherNames = { "王老师", "李老师", "张老师", "刘老师" };
		String[] leaves = { "29", "106", "107", "120" };
		for (String moduleId : leaves) {
			boolean weike = "106".equals(moduleId) || "107".equals(moduleId);
			for (int i = 0; i < ("29".equals(moduleId) ? 24 : 12); i++) {
				Course k = new Course();
				k.id = nextId("course");
				int n = Integer.parseInt(k.id) - 1;
				k.moduleId = moduleId;
				k.grade = grades.get(n % 6).fullId;
				k.subject = subjects.get(n % 3).id;
				k.edition = editions.get(n % 3).id;
				k.keyword = keywords.get(n % 4);
				k.title = gradeNames[n % 6] + subjectNames[n % 3] + "第" + (i + 1) + "讲 " + k.keyword;
				k.teacher = teacherNames[n % 4];
				k.imgUrl = "http://upload.example/images/course" + k.id + ".png";
				k.updateTime = time(base.plusHours(n));
				k.clickno = (n * 37) % 300 + 5;
				k.categories = gradeNames[n % 6] + "学生";
				k.desc = n % 5 == 4 ? "" : "本课围绕" + k.keyword + "展开，适合" + k.categories + "课后学习。";
				k.url = "http://upload.example/media/course" + k.id + ".mp4";
				k.stuurl = weike ? "http://school.example/weike/" + k.id + ".html" : "";
				courses.add(k);
				for (int j = 1; j <= 3; j++) {
					Course ch = new Course();
					ch.id = String.valueOf(1000 + Integer.parseInt(nextId("chapter")));
					ch.parentId = k.id;
					ch.moduleId = k.moduleId;
					ch.grade = k.grade;
					ch.subject = k.subject;
					ch.edition = k.edition;
					ch.keyword = k.keyword;
					ch.title = "第" + j + "节 " + k.keyword + "练习" + j;
					ch.teacher = k.teacher;
					ch.imgUrl = k.imgUrl;
					ch.updateTime = k.updateTime;
					ch.clickno = k.clickno / 3;
					ch.categories = k.categories;
					ch.desc = k.desc;
					ch.url = "http://upload.example/media/chapter" + ch.id + ".mp4";
					ch.stuurl = weike ? "http://school.example/weike/" + k.id + "-" + j + ".html" : "";
					chapters.add(ch);
				}
			}
		}
		liveUrl = "http://campus.example/live/class301.m3u8";

		String[] titles = { "周末去哪里玩", "数学作业第三题怎么做", "推荐一本好书", "运动会报名啦", "春游带什么零食",
				"英语单词记忆方法", "班级图书角", "科学小实验", "作文比赛", "大家的暑假计划", "值日表调整", "合唱排练时间",
				"期中复习资料分享" };
		for (int i = 0; i < titles.length; i++) {
			Topic t = new Topic();
			t.id = nextId("topic");
			t.classId = c.id;
			t.memberId = i % 2 == 0 ? me : other;
			t.title = titles[i];
			t.content = "关于“" + titles[i] + "”，大家一起来说说吧。这是一个比较长的话题内容，用来展示全文和收起的效果，"
					+ "同学们可以在下面回复自己的想法，也可以分享有用的资料和经验，让我们共同进步，一起学习一起成长。";
			t.sendTime = time(base.plusHours(24 + i * 5));
			t.hits = 10 + i * 3;
			topics.add(t);
		}
		for (int i = 1; i <= 12; i++) {
			Reply r = new Reply();
			r.id = nextId("reply");
			r.topicId = "13";
			r.memberId = i % 2 == 1 ? other : me;
			r.content = "第" + i + "条回复：我觉得很有用，谢谢分享！";
			r.sendTime = time(base.plusHours(24 + 12 * 5 + i));
			replies.add(r);
		}

		String[] albumNames = { "春游", "运动会", "我的作品", "校园风景", "手工课", "六一儿童节", "读书节", "科技节",
				"元旦联欢", "社会实践", "毕业照", "班级日常" };
		for (int i = 0; i < albumNames.length; i++) {
			Album a = new Album();
			a.id = nextId("album");
			a.classId = c.id;
			a.memberId = i % 2 == 0 ? me : other;
			a.name = albumNames[i];
			a.createTime = time(base.plusHours(30 + i * 4));
			a.lastTime = a.createTime;
			albums.add(a);
		}
		for (int i = 1; i <= 18; i++)
			photo("1", me, base.plusHours(80 + i));
		for (int a = 2; a <= 4; a++)
			for (int i = 0; i < 2; i++)
				photo(String.valueOf(a), a % 2 == 0 ? other : me, base.plusHours(100 + a * 2 + i));
		LocalDateTime now = LocalDateTime.now();
		for (int i = 1; i <= 8; i++) {
			Comment m = new Comment();
			m.id = nextId("comment");
			m.photoId = "18";
			m.memberId = i % 2 == 0 ? me : other;
			m.content = "第" + i + "条评论：照片拍得真好！";
			m.createTime = time(now.minusMinutes((9 - i) * 7));
			comments.add(m);
		}

		for (int i = 1; i <= 14; i++) {
			Dynamic d = new Dynamic();
			d.id = nextId("dynamic");
			d.classId = c.id;
			d.memberId = i % 2 == 1 ? me : other;
			d.createTime = time(base.plusHours(120 + i * 3));
			String album = i == 2 ? "99" : i == 5 ? "1" : i == 8 ? "3" : i == 11 ? "5" : i == 14 ? "2" : "";
			if (album.length() > 0) {
				d.typeId = "4";
				d.albumId = album;
				Album a = album(album);
				d.contents = "更新了相册《" + (a == null ? "旧相册" : a.name) + "》";
			} else {
				d.typeId = "1";
				d.contents = "班级动态第" + i + "条：今天的" + titles[i % titles.length] + "活动很精彩。";
			}
			dynamics.add(d);
		}

		String[] notices = { "明天上午8点召开家长会，请准时参加。", "本周五下午进行消防演练。", "请同学们带好春游物品。",
				"数学单元测验安排在下周二。", "运动会报名截止到本周四。", "图书馆开放时间调整为每天下午。", "请按时完成语文作业。",
				"英语口语比赛初赛通知。", "学校将于下周进行体检。", "本周值日安排已更新。", "合唱团周三加练。", "科技节作品征集开始。",
				"期中考试时间安排通知。", "寒假放假安排通知。" };
		for (int i = 0; i < notices.length; i++)
			message(me, notices[i], base.plusHours(130 + i * 6));
		for (int i = 0; i < 3; i++)
			message(other, notices[i], base.plusHours(130 + i * 6));

		apk.version = 1;
		apk.filepath = "http://upload.example/apk/wisdomschool.apk";
		apk.updatatext = "1. 修复已知问题\n2. 优化体验";
		apk.size = 102400;
		apk.textversion = "1.0";
		apk.mustupdate = 0;

		product = "智慧校园：家校沟通、班级相册、班级话题、课程视频，一个应用全部搞定。";
	}

	private void member(String id, String password, String name, String phone, String email, String sex,
			String birthday) {
		Member m = new Member();
		m.id = id;
		m.password = md5(password);
		m.name = name;
		m.phone = phone;
		m.email = email;
		m.sex = sex;
		m.birthday = birthday;
		m.avatar = "http://upload.example/images/avatar_" + id + ".png";
		m.classId = "301";
		members.put(id, m);
	}

	private void module(String id, String pid, String name) {
		Module m = new Module();
		m.id = id;
		m.pid = pid;
		m.name = name;
		m.url = "http://upload.example/images/module" + id + ".png";
		modules.add(m);
	}

	private static Cond cond(String id, String name, String fullId) {
		Cond c = new Cond();
		c.id = id;
		c.name = name;
		c.fullId = fullId;
		return c;
	}

	private void photo(String albumId, String memberId, LocalDateTime t) {
		Photo p = new Photo();
		p.id = nextId("photo");
		p.albumId = albumId;
		p.memberId = memberId;
		p.path = "http://upload.example/images/photo" + p.id + ".png";
		p.describe = "";
		p.createTime = time(t);
		photos.add(p);
		album(albumId).lastTime = p.createTime;
	}

	private void message(String memberId, String contents, LocalDateTime t) {
		Message m = new Message();
		m.id = nextId("message");
		m.memberId = memberId;
		m.contents = contents;
		m.createTime = time(t);
		messages.add(m);
	}

	public Album album(String id) {
		for (Album a : albums)
			if (a.id.equals(id))
				return a;
		return null;
	}

	public Photo photo(String id) {
		for (Photo p : photos)
			if (p.id.equals(id))
				return p;
		return null;
	}

	public Topic topic(String id) {
		for (Topic t : topics)
			if (t.id.equals(id))
				return t;
		return null;
	}

	public Member memberByPhone(String phone) {
		for (Member m : members.values())
			if (m.phone.equals(phone))
				return m;
		return null;
	}
}
