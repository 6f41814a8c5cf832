/*
 * Stand-in server routes for the older generation's practice and exams ("系统学习" check-in list,
 * papers, part practice, wrong questions, smart brushing, reports). The question bank comes from
 * standin/seed-exam.json (chapters, parts, question groups, questions with their answers, the
 * check-in list's banner; "{server}" = the server's base URL); what the app sends (answers,
 * submitted papers, opened boxes, deleted wrong questions) stays in memory per user: the stand-in
 * session's user, or one guest record when the request carries no session.
 * Answers are scored here from the seed answers; every wrong answer goes to the user's wrong list.
 */
package com.dranemex.newtiku.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

final class OldExamRoutes {

    private static final String EDU_API = "api/";
    private static final String EDU_OPENAPI = "openapi/";

    private static JsonObject seed;
    private static final Map<String, UserState> USERS = new HashMap<>();
    private static final AtomicInteger NEXT_RESULT_ID = new AtomicInteger(1000);

    private OldExamRoutes() {
    }

    /** One paper attempt (试卷). */
    private static final class Paper {
        final int resultId;
        final String partId;
        /** the part's questions, or for a 错题重做 paper the handed-in paper's wrong ones */
        final List<JsonObject> questions;
        final Map<String, String> answers = new LinkedHashMap<>();
        String lastPraxisId;
        JsonObject report;

        Paper(int resultId, String partId) {
            this.resultId = resultId;
            this.partId = partId;
            this.questions = questionsOfPart(partId);
        }
    }

    /** One practice record of a part (节练习), or one smart-brushing round. */
    private static final class Practice {
        final int resultId;
        final String partId;
        final List<String> questionIds = new ArrayList<>();
        /** question id -> the user's answer, in the canonical form */
        final Map<String, String> answers = new LinkedHashMap<>();
        final Set<String> openedBoxes = new HashSet<>();

        Practice(int resultId, String partId) {
            this.resultId = resultId;
            this.partId = partId;
        }
    }

    private static final class UserState {
        final Map<Integer, Paper> papers = new HashMap<>();
        final Map<String, Integer> doingPaper = new HashMap<>();
        final Map<String, Integer> lastPaper = new HashMap<>();
        final Map<String, Practice> practiceByPart = new HashMap<>();
        final Map<Integer, Practice> practices = new HashMap<>();
        final Map<Integer, Practice> smartRounds = new HashMap<>();
        /** question id -> 1 when the last re-answer was right, else 0; insertion ordered */
        final Map<String, Integer> wrongs = new LinkedHashMap<>();
        /** question id -> last answer right */
        final Map<String, Boolean> answered = new HashMap<>();
        final Set<String> checkInParts = new HashSet<>();
        int smartDone;
    }

    static synchronized void reset() {
        USERS.clear();
    }

    static void register(StandInServer server) {
        seed = StandInServer.readSeed("seed-exam.json", server.baseUrl());
        Map<String, StandInServer.Route> routes = server.routes;
        routes.put(EDU_OPENAPI + "newtk/getNewPartListForApp", OldExamRoutes::partList);
        routes.put(EDU_API + "addNewtkPartbookLog", OldExamRoutes::partBookLog);
        routes.put(EDU_API + "getZkbVideoByPartId", OldExamRoutes::partVideo);
        routes.put(EDU_API + "getNewExerciseList", OldExamRoutes::exerciseList);
        routes.put(EDU_API + "Newsubmit", OldExamRoutes::saveOneAnswer);
        routes.put(EDU_API + "submitResult", OldExamRoutes::submitPaper);
        routes.put(EDU_OPENAPI + "newtk/getResultInfo", OldExamRoutes::paperReport);
        routes.put(EDU_API + "getPartPraxisIndex", OldExamRoutes::practiceIndex);
        routes.put(EDU_API + "getPraxisByGid", OldExamRoutes::practiceGroup);
        routes.put(EDU_API + "getPartWrongs", OldExamRoutes::practiceWrongs);
        routes.put(EDU_API + "submitAnswer", OldExamRoutes::submitPracticeAnswer);
        routes.put(EDU_API + "insert_tk_score", OldExamRoutes::openBox);
        routes.put(EDU_API + "getZkbWrongList", OldExamRoutes::wrongSubjects);
        routes.put(EDU_API + "getWrongsBySubid", OldExamRoutes::wrongSheet);
        routes.put(EDU_API + "onePraxisCheckInfo", OldExamRoutes::reAnswerWrong);
        routes.put(EDU_API + "delMyWrong", OldExamRoutes::deleteWrong);
        routes.put(EDU_API + "getUserDayInfo", OldExamRoutes::dayInfo);
        routes.put(EDU_API + "getIntelligentPraxis", OldExamRoutes::smartRound);
        routes.put(EDU_API + "submitIntelligent", OldExamRoutes::submitSmartAnswer);
        routes.put(EDU_API + "getIntelligentReport", OldExamRoutes::smartReport);
        routes.put(EDU_API + "getLearnReport", OldExamRoutes::learnReport);
    }

    // ---- check-in list

    private static JsonElement partList(StandInServer.Call call) throws StandInServer.ApiError {
        String subId = call.require("sub_id");
        UserState user = user(call);
        JsonArray chapters = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("chapters")) {
            JsonObject chapter = e.getAsJsonObject();
            if (!subId.equals(str(chapter, "sub_id"))) {
                continue;
            }
            JsonObject c = new JsonObject();
            c.add("chapter_name", chapter.get("chapter_name"));
            c.add("type", chapter.get("type"));
            JsonArray parts = new JsonArray();
            for (JsonElement p : chapter.getAsJsonArray("parts")) {
                parts.add(partRow(user, p.getAsJsonObject()));
            }
            c.add("part_list", parts);
            chapters.add(c);
        }
        // the header's banner: its image (thumb) and the page it opens (thumb_url)
        JsonObject userinfo = seed.getAsJsonObject("banner").deepCopy();
        userinfo.addProperty("is_buy", 0);
        JsonObject result = new JsonObject();
        result.add("chapter", chapters);
        result.add("userinfo", userinfo);
        return result;
    }

    private static JsonObject partRow(UserState user, JsonObject part) {
        String partId = str(part, "id");
        JsonObject row = part.deepCopy();
        row.remove("mins");
        Integer doing = user.doingPaper.get(partId);
        Integer last = user.lastPaper.get(partId);
        row.addProperty("doing_result_id", doing == null ? "0" : String.valueOf(doing));
        row.addProperty("old_result_id", last == null ? "0" : String.valueOf(last));
        row.addProperty("rate", last == null ? 0 : user.papers.get(last).report.get("correct_rate").getAsInt());
        Practice practice = user.practiceByPart.get(partId);
        int total = questionsOfPart(partId).size();
        row.addProperty("result_id", practice == null ? 0 : practice.resultId);
        row.addProperty("end_rate", practice == null || total == 0 ? 0 : practice.answers.size() * 100 / total);
        return row;
    }

    private static JsonElement partBookLog(StandInServer.Call call) throws StandInServer.ApiError {
        String partId = call.require("part_id");
        part(partId);
        user(call).checkInParts.add(partId);
        return JsonNull.INSTANCE;
    }

    private static JsonElement partVideo(StandInServer.Call call) throws StandInServer.ApiError {
        String partId = call.require("part_id");
        part(partId);
        JsonObject partInfo = ccInfo(partId);
        JsonArray list = new JsonArray();
        for (JsonObject q : questionsOfPart(partId)) {
            if (q.get("have_video").getAsInt() == 1) {
                JsonObject info = ccInfo(partId);
                info.addProperty("praxis_id", str(q, "id"));
                list.add(info);
            }
        }
        JsonObject result = new JsonObject();
        result.add("part_ccinfo", partInfo);
        result.add("list", list);
        return result;
    }

    private static JsonObject ccInfo(String partId) {
        JsonObject info = new JsonObject();
        info.addProperty("cc_id", OldMediaRoutes.cc("cc-video-" + partId));
        info.addProperty("cc_uid", OldMediaRoutes.cc("cc-user"));
        info.addProperty("cc_key", OldMediaRoutes.cc("cc-key"));
        info.addProperty("check_code", "");
        info.addProperty("part_id", partId);
        return info;
    }

    // ---- papers

    private static JsonElement exerciseList(StandInServer.Call call) throws StandInServer.ApiError {
        String partId = call.require("part_id");
        JsonObject part = part(partId);
        UserState user = user(call);
        String resultId = call.params.get("result_id");
        // type 1 (错题重做) names a handed-in paper; "0", like no id, asks for a new paper
        boolean wrongsOnly = "1".equals(call.params.get("type"));
        Paper paper;
        if (!wrongsOnly && resultId != null && !resultId.trim().isEmpty() && !"0".equals(resultId.trim())) {
            paper = user.papers.get(parseInt(resultId));
            if (paper == null || !paper.partId.equals(partId) || paper.report != null) {
                throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "该试卷不存在或已交卷");
            }
        } else {
            Paper done = wrongsOnly ? user.papers.get(parseInt(call.require("result_id"))) : null;
            if (wrongsOnly && (done == null || !done.partId.equals(partId) || done.report == null)) {
                throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "该试卷不存在或未交卷");
            }
            paper = new Paper(NEXT_RESULT_ID.getAndIncrement(), partId);
            if (wrongsOnly) {
                Set<String> wrong = new HashSet<>();
                for (JsonElement e : done.report.getAsJsonArray("list")) {
                    if (!"1".equals(str(e.getAsJsonObject(), "is_true"))) {
                        wrong.add(str(e.getAsJsonObject(), "id"));
                    }
                }
                paper.questions.removeIf(q -> !wrong.contains(str(q, "id")));
            }
            user.papers.put(paper.resultId, paper);
            user.doingPaper.put(partId, paper.resultId);
        }
        JsonObject result = paperHead(part, paper);
        result.add("mins", part.get("mins"));
        if (paper.lastPraxisId != null) {
            result.addProperty("log_praxis_id", paper.lastPraxisId);
        }
        JsonArray list = new JsonArray();
        for (JsonObject q : paper.questions) {
            JsonObject exam = question(q, false);
            String saved = paper.answers.get(str(q, "id"));
            if (saved != null) {
                exam.addProperty("ckeck", saved);
            }
            list.add(exam);
        }
        result.add("list", list);
        result.addProperty("count", list.size());
        return result;
    }

    private static JsonElement saveOneAnswer(StandInServer.Call call) throws StandInServer.ApiError {
        String partId = call.require("part_id");
        UserState user = user(call);
        Paper paper = user.papers.get(parseInt(call.require("result_id")));
        if (paper == null || !paper.partId.equals(partId) || paper.report != null) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "该试卷不存在或已交卷");
        }
        for (Map.Entry<String, String> answer : parseAnswers(call.require("all_answer")).entrySet()) {
            paper.answers.put(answer.getKey(), answer.getValue());
            paper.lastPraxisId = answer.getKey();
        }
        JsonObject result = new JsonObject();
        result.addProperty("result_id", paper.resultId);
        result.addProperty("part_id", partId);
        return result;
    }

    private static JsonElement submitPaper(StandInServer.Call call) throws StandInServer.ApiError {
        String partId = call.require("part_id");
        JsonObject part = part(partId);
        UserState user = user(call);
        Map<String, String> answers = parseAnswers(call.require("all_answer"));
        Integer doing = user.doingPaper.remove(partId);
        Paper paper = doing == null ? null : user.papers.get(doing);
        if (paper == null) {
            paper = new Paper(NEXT_RESULT_ID.getAndIncrement(), partId);
            user.papers.put(paper.resultId, paper);
        }
        paper.answers.putAll(answers);
        List<JsonObject> questions = paper.questions;
        JsonArray list = new JsonArray();
        int right = 0;
        for (JsonObject q : questions) {
            String id = str(q, "id");
            String check = paper.answers.get(id);
            boolean isRight = check != null && !check.isEmpty() && check.equals(canonical(str(q, "answer")));
            if (isRight) {
                right++;
            }
            if (check != null && !check.isEmpty()) {
                recordAnswer(user, id, isRight);
            }
            JsonObject exam = question(q, true);
            exam.addProperty("user_check", check == null ? "" : check);
            exam.addProperty("ckeck", check == null ? "" : check);
            exam.addProperty("is_true", isRight ? "1" : "0");
            list.add(exam);
        }
        JsonObject report = paperHead(part, paper);
        report.addProperty("count", questions.size());
        report.addProperty("correct_rate", questions.isEmpty() ? 0 : Math.round(right * 100f / questions.size()));
        report.addProperty("sign", right);
        report.add("list", list);
        paper.report = report;
        user.lastPaper.put(partId, paper.resultId);
        return report;
    }

    private static JsonElement paperReport(StandInServer.Call call) throws StandInServer.ApiError {
        String partId = call.require("part_id");
        Paper paper = user(call).papers.get(parseInt(call.require("result_id")));
        if (paper == null || paper.report == null || !paper.partId.equals(partId)) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "没有该试卷的报告");
        }
        return paper.report;
    }

    private static JsonObject paperHead(JsonObject part, Paper paper) {
        JsonObject head = new JsonObject();
        head.add("part_name", part.get("part_name"));
        head.addProperty("part_id", paper.partId);
        head.addProperty("result_id", paper.resultId);
        head.addProperty("is_buy", 0);
        head.addProperty("is_demo", ("1".equals(str(part, "is_demo")) ? 1 : 0));
        return head;
    }

    // ---- part practice

    private static Practice practice(UserState user, String partId, int resultId) {
        Practice practice = resultId > 0 ? user.practices.get(resultId) : null;
        if (practice == null || !practice.partId.equals(partId)) {
            practice = user.practiceByPart.get(partId);
        }
        if (practice == null) {
            practice = new Practice(NEXT_RESULT_ID.getAndIncrement(), partId);
            for (JsonObject q : questionsOfPart(partId)) {
                practice.questionIds.add(str(q, "id"));
            }
            user.practices.put(practice.resultId, practice);
            user.practiceByPart.put(partId, practice);
        }
        return practice;
    }

    private static JsonElement practiceIndex(StandInServer.Call call) throws StandInServer.ApiError {
        String partId = call.require("part_id");
        part(partId);
        UserState user = user(call);
        String resultParam = call.params.get("result_id");
        Practice practice = practice(user, partId, resultParam == null ? 0 : parseInt(resultParam));
        int right = 0;
        for (Map.Entry<String, String> a : practice.answers.entrySet()) {
            if (a.getValue().equals(canonical(str(question(a.getKey()), "answer")))) {
                right++;
            }
        }
        JsonArray groups = new JsonArray();
        String continueGid = null;
        boolean reached = false;
        for (String gid : groupsOfPart(partId)) {
            JsonArray praxis = new JsonArray();
            int done = 0;
            List<JsonObject> questions = questionsOfGroup(gid);
            for (JsonObject q : questions) {
                String check = practice.answers.get(str(q, "id"));
                JsonObject p = new JsonObject();
                p.addProperty("log_status", check == null ? -1 : check.equals(canonical(str(q, "answer"))) ? 1 : 0);
                praxis.add(p);
                if (check != null) {
                    done++;
                }
            }
            boolean complete = done == questions.size();
            if (!complete && continueGid == null) {
                continueGid = gid;
            }
            String boxId = "box-" + practice.resultId + "-" + gid;
            JsonObject g = new JsonObject();
            g.addProperty("gid", gid);
            g.addProperty("box_id", boxId);
            g.addProperty("is_open", !complete ? 0 : practice.openedBoxes.contains(boxId) ? 1 : -1);
            g.addProperty("group_log_status", complete ? 1 : (done > 0 || !reached) ? 0 : -1);
            if (!complete) {
                reached = true;
            }
            g.add("praxis_list", praxis);
            groups.add(g);
        }
        JsonObject result = new JsonObject();
        result.addProperty("result_id", practice.resultId);
        result.addProperty("count", practice.questionIds.size());
        result.addProperty("rate", practice.answers.isEmpty() ? 0 : right * 100 / practice.answers.size());
        result.addProperty("test_status", practice.answers.isEmpty() ? -1
                : practice.answers.size() == practice.questionIds.size() ? 1 : 0);
        if (continueGid != null) {
            result.addProperty("continue_gid", continueGid);
        }
        result.add("list", groups);
        return result;
    }

    private static JsonElement practiceGroup(StandInServer.Call call) throws StandInServer.ApiError {
        String gid = call.require("gid");
        List<JsonObject> questions = questionsOfGroup(gid);
        if (questions.isEmpty()) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "该组题目不存在");
        }
        String partId = str(questions.get(0), "part_id");
        JsonObject part = part(partId);
        UserState user = user(call);
        String resultParam = call.params.get("result_id");
        Practice practice = practice(user, partId, resultParam == null ? 0 : parseInt(resultParam));
        if ("1".equals(call.params.get("restart"))) {
            // 再来一次: the part's practice starts over
            practice.answers.clear();
            practice.openedBoxes.clear();
        }
        List<String> gids = groupsOfPart(partId);
        int index = gids.indexOf(gid);
        JsonObject result = practiceHead(part, practice);
        result.addProperty("gid", gid);
        if (index + 1 < gids.size()) {
            result.addProperty("next_gid", gids.get(index + 1));
        }
        JsonArray list = new JsonArray();
        for (JsonObject q : questions) {
            list.add(practiceQuestion(q, practice.answers.get(str(q, "id"))));
            if (!result.has("continue_id") && !practice.answers.containsKey(str(q, "id"))) {
                result.addProperty("continue_id", str(q, "id"));
            }
        }
        result.add("list", list);
        return result;
    }

    private static JsonElement practiceWrongs(StandInServer.Call call) throws StandInServer.ApiError {
        UserState user = user(call);
        Practice practice = user.practices.get(parseInt(call.require("result_id")));
        if (practice == null) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "没有该练习记录");
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> a : practice.answers.entrySet()) {
            JsonObject q = question(a.getKey());
            if (!a.getValue().equals(canonical(str(q, "answer")))) {
                list.add(practiceQuestion(q, null));
            }
        }
        if (list.size() == 0) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "本节练习没有错题");
        }
        JsonObject result = practiceHead(part(practice.partId), practice);
        result.addProperty("gid", "wrong-" + practice.resultId);
        result.add("list", list);
        return result;
    }

    private static JsonObject practiceHead(JsonObject part, Practice practice) {
        JsonObject head = new JsonObject();
        head.add("part_name", part.get("part_name"));
        head.addProperty("result_id", practice.resultId);
        head.addProperty("is_buy", 0);
        head.add("is_demo", part.get("is_demo"));
        return head;
    }

    private static JsonObject practiceQuestion(JsonObject q, String check) {
        JsonObject bean = question(q, check != null);
        bean.addProperty("user_log_status", check == null ? 0 : 1);
        if (check != null) {
            bean.addProperty("user_check", check);
        }
        return bean;
    }

    private static JsonElement submitPracticeAnswer(StandInServer.Call call) throws StandInServer.ApiError {
        UserState user = user(call);
        Practice practice = user.practices.get(parseInt(call.require("result_id")));
        if (practice == null) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "没有该练习记录");
        }
        Map.Entry<String, String> answer = oneAnswer(call.require("all_answer"));
        JsonObject q = question(answer.getKey());
        if (!practice.questionIds.contains(answer.getKey())) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "题目不在本节练习中");
        }
        practice.answers.put(answer.getKey(), answer.getValue());
        return judge(user, q, answer.getValue(), part(practice.partId));
    }

    /** Scores one answer: records it, a wrong one goes to the wrong list; the result SubmitAnswerEntity reads. */
    private static JsonObject judge(UserState user, JsonObject q, String check, JsonObject part) {
        String answer = canonical(str(q, "answer"));
        boolean right = answer.equals(check);
        recordAnswer(user, str(q, "id"), right);
        JsonObject result = new JsonObject();
        result.addProperty("answer", answer);
        result.addProperty("check", check);
        result.addProperty("score", right ? seed.get("rightScore").getAsInt() : 0);
        result.addProperty("is_buy", 0);
        result.addProperty("is_demo", ("1".equals(str(part, "is_demo")) ? 1 : 0));
        result.add("have_video", q.get("have_video"));
        result.add("text_parsing", q.get("text_parsing"));
        return result;
    }

    private static JsonElement openBox(StandInServer.Call call) throws StandInServer.ApiError {
        String boxId = call.require("id");
        UserState user = user(call);
        String[] parts = boxId.split("-", 3);
        Practice practice = parts.length == 3 && parts[0].equals("box") ? user.practices.get(parseInt(parts[1])) : null;
        if (practice == null || !groupsOfPart(practice.partId).contains(parts[2])) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "宝箱不存在");
        }
        for (JsonObject q : questionsOfGroup(parts[2])) {
            if (!practice.answers.containsKey(str(q, "id"))) {
                throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "做完本组题目才能领取宝箱");
            }
        }
        if (!practice.openedBoxes.add(boxId)) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "已领取过1次，无法再领取哦～");
        }
        JsonObject result = new JsonObject();
        result.add("score", seed.get("boxScore"));
        return result;
    }

    // ---- wrong questions

    private static JsonElement wrongSubjects(StandInServer.Call call) throws StandInServer.ApiError {
        UserState user = user(call);
        int page = call.params.containsKey("page") ? Math.max(parseInt(call.params.get("page")), 1) : 1;
        JsonArray subjects = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("subjects")) {
            JsonObject subject = e.getAsJsonObject();
            int num = 0;
            for (String id : user.wrongs.keySet()) {
                if (str(subject, "sub_id").equals(subjectOfPart(str(question(id), "part_id")))) {
                    num++;
                }
            }
            if (num > 0) {
                JsonObject item = new JsonObject();
                item.add("sub_id", subject.get("sub_id"));
                item.add("subject_name", subject.get("subject_name"));
                item.addProperty("num", num);
                subjects.add(item);
            }
        }
        JsonArray result = new JsonArray();
        // One exam: everything is on the first page
        if (page == 1 && subjects.size() > 0) {
            JsonObject exam = new JsonObject();
            exam.add("name", seed.get("examName"));
            exam.add("list", subjects);
            result.add(exam);
        }
        return result;
    }

    private static JsonElement wrongSheet(StandInServer.Call call) throws StandInServer.ApiError {
        String subId = call.require("sub_id");
        UserState user = user(call);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> wrong : user.wrongs.entrySet()) {
            JsonObject q = question(wrong.getKey());
            if (!subId.equals(subjectOfPart(str(q, "part_id")))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("praxis_id", str(q, "id"));
            item.add("name", q.get("name"));
            item.add("type", q.get("type"));
            item.add("years", q.get("years"));
            item.addProperty("check", wrong.getValue());
            item.add("have_video", q.get("have_video"));
            JsonArray solution = new JsonArray();
            for (JsonElement s : q.getAsJsonArray("solution")) {
                JsonObject option = new JsonObject();
                option.add("mark", s.getAsJsonObject().get("mark"));
                option.add("name", s.getAsJsonObject().get("name"));
                solution.add(option);
            }
            item.add("solution", solution);
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("sub_id", subId);
        result.addProperty("is_buy", 0);
        result.addProperty("before", "0");
        result.add("list", list);
        return result;
    }

    private static JsonElement reAnswerWrong(StandInServer.Call call) throws StandInServer.ApiError {
        UserState user = user(call);
        Map.Entry<String, String> answer = oneAnswer(call.require("answer"));
        if (!user.wrongs.containsKey(answer.getKey())) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "该题不在错题本中");
        }
        JsonObject q = question(answer.getKey());
        String right = canonical(str(q, "answer"));
        boolean isRight = right.equals(answer.getValue());
        user.answered.put(answer.getKey(), isRight);
        user.wrongs.put(answer.getKey(), isRight ? 1 : 0);
        JsonObject result = new JsonObject();
        result.addProperty("answer", right);
        result.addProperty("check", answer.getValue());
        result.addProperty("is_buy", 0);
        result.add("have_video", q.get("have_video"));
        result.add("text_parsing", q.get("text_parsing"));
        return result;
    }

    private static JsonElement deleteWrong(StandInServer.Call call) throws StandInServer.ApiError {
        String id = call.require("praxis_id");
        if (user(call).wrongs.remove(id) == null) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "该题不在错题本中");
        }
        return JsonNull.INSTANCE;
    }

    // ---- smart brushing and reports

    private static JsonElement dayInfo(StandInServer.Call call) throws StandInServer.ApiError {
        String subId = call.require("sub_id");
        UserState user = user(call);
        List<JsonObject> pool = smartPool(user, subId);
        int right = 0;
        int total = 0;
        for (JsonObject q : questionsOfSubject(subId)) {
            total++;
            if (Boolean.TRUE.equals(user.answered.get(str(q, "id")))) {
                right++;
            }
        }
        int totalScore = seed.get("totalScore").getAsInt();
        JsonObject result = new JsonObject();
        result.addProperty("yc_score", total == 0 ? 0 : right * totalScore / total);
        result.addProperty("total_score", totalScore);
        result.addProperty("praxis_num", user.answered.size());
        result.addProperty("sub_num", user.smartDone);
        result.addProperty("colock_num", user.checkInParts.size());
        result.addProperty("is_zhineng", pool.isEmpty() ? 0 : 1);
        result.addProperty("zhineng_log", pool.isEmpty() ? "题目都已做对，暂无可刷的题" : "");
        return result;
    }

    /** Questions of the subject not yet answered, or answered wrong last time. */
    private static List<JsonObject> smartPool(UserState user, String subId) {
        List<JsonObject> pool = new ArrayList<>();
        for (JsonObject q : questionsOfSubject(subId)) {
            if (!Boolean.TRUE.equals(user.answered.get(str(q, "id")))) {
                pool.add(q);
            }
        }
        return pool;
    }

    private static JsonElement smartRound(StandInServer.Call call) throws StandInServer.ApiError {
        String subId = call.require("sub_id");
        UserState user = user(call);
        List<JsonObject> pool = smartPool(user, subId);
        if (pool.isEmpty()) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "题目都已做对，暂无可刷的题");
        }
        Practice round = new Practice(NEXT_RESULT_ID.getAndIncrement(), null);
        JsonArray list = new JsonArray();
        for (JsonObject q : pool.subList(0, Math.min(pool.size(), seed.get("smartRoundSize").getAsInt()))) {
            round.questionIds.add(str(q, "id"));
            JsonObject bean = question(q, false);
            bean.add("part_id", q.get("part_id"));
            bean.add("topic_id", q.get("topic_id"));
            list.add(bean);
        }
        user.smartRounds.put(round.resultId, round);
        JsonObject result = new JsonObject();
        result.addProperty("result_id", round.resultId);
        result.add("list", list);
        return result;
    }

    private static JsonElement submitSmartAnswer(StandInServer.Call call) throws StandInServer.ApiError {
        UserState user = user(call);
        Practice round = user.smartRounds.get(parseInt(call.require("result_id")));
        if (round == null) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "没有该轮刷题记录");
        }
        Map.Entry<String, String> answer = oneAnswer(call.require("all_answer"));
        if (!round.questionIds.contains(answer.getKey())) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "题目不在本轮刷题中");
        }
        boolean first = round.answers.isEmpty();
        round.answers.put(answer.getKey(), answer.getValue());
        if (first) {
            user.smartDone++;
        }
        JsonObject q = question(answer.getKey());
        return judge(user, q, answer.getValue(), part(str(q, "part_id")));
    }

    private static JsonElement smartReport(StandInServer.Call call) throws StandInServer.ApiError {
        Practice round = user(call).smartRounds.get(parseInt(call.require("result_id")));
        if (round == null) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "没有该轮刷题记录");
        }
        Map<String, int[]> topics = new LinkedHashMap<>();
        int right = 0;
        for (String id : round.questionIds) {
            JsonObject q = question(id);
            int[] counts = topics.computeIfAbsent(str(q, "topic_name"), k -> new int[2]);
            counts[1]++;
            String check = round.answers.get(id);
            if (check != null && check.equals(canonical(str(q, "answer")))) {
                counts[0]++;
                right++;
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, int[]> t : topics.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("topic_name", t.getKey());
            item.addProperty("rate", t.getValue()[0] * 100 / t.getValue()[1]);
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("correct_rate", round.questionIds.isEmpty() ? 0 : right * 100 / round.questionIds.size());
        result.add("list", list);
        return result;
    }

    private static JsonElement learnReport(StandInServer.Call call) throws StandInServer.ApiError {
        String subId = call.require("sub_id");
        UserState user = user(call);
        JsonArray chapters = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("chapters")) {
            JsonObject chapter = e.getAsJsonObject();
            if (!subId.equals(str(chapter, "sub_id"))) {
                continue;
            }
            JsonArray parts = new JsonArray();
            for (JsonElement p : chapter.getAsJsonArray("parts")) {
                List<JsonObject> questions = questionsOfPart(str(p.getAsJsonObject(), "id"));
                int right = 0;
                for (JsonObject q : questions) {
                    if (Boolean.TRUE.equals(user.answered.get(str(q, "id")))) {
                        right++;
                    }
                }
                JsonObject part = new JsonObject();
                part.add("part_name", p.getAsJsonObject().get("part_name"));
                part.addProperty("rate", questions.isEmpty() ? 0 : right * 100 / questions.size());
                parts.add(part);
            }
            JsonObject c = new JsonObject();
            c.add("chapter_name", chapter.get("chapter_name"));
            c.add("part_list", parts);
            chapters.add(c);
        }
        JsonObject result = new JsonObject();
        result.add("chapter_list", chapters);
        return result;
    }

    // ---- the bank

    private static void recordAnswer(UserState user, String id, boolean right) {
        user.answered.put(id, right);
        if (!right) {
            user.wrongs.put(id, 0);
        }
    }

    /** A question as the app's beans read it; the answer and the right options only when reveal. */
    private static JsonObject question(JsonObject q, boolean reveal) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", str(q, "id"));
        bean.add("name", q.get("name"));
        bean.add("type", q.get("type"));
        bean.add("years", q.get("years"));
        bean.add("have_video", q.get("have_video"));
        Set<String> right = new HashSet<>(Arrays.asList(canonical(str(q, "answer")).split(",")));
        JsonArray solution = new JsonArray();
        for (JsonElement s : q.getAsJsonArray("solution")) {
            JsonObject option = s.getAsJsonObject().deepCopy();
            option.addProperty("p_id", str(q, "id"));
            option.addProperty("is_true", right.contains(str(option, "mark")) ? "1" : "0");
            solution.add(option);
        }
        bean.add("solution", solution);
        if (reveal) {
            bean.addProperty("answer", canonical(str(q, "answer")));
            bean.add("text_parsing", q.get("text_parsing"));
        }
        return bean;
    }

    private static JsonObject question(String id) throws StandInServer.ApiError {
        for (JsonElement e : seed.getAsJsonArray("questions")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "题目不存在：" + id);
    }

    private static JsonObject part(String partId) throws StandInServer.ApiError {
        for (JsonElement c : seed.getAsJsonArray("chapters")) {
            for (JsonElement p : c.getAsJsonObject().getAsJsonArray("parts")) {
                if (partId.equals(str(p.getAsJsonObject(), "id"))) {
                    return p.getAsJsonObject();
                }
            }
        }
        throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "小节不存在：" + partId);
    }

    private static String subjectOfPart(String partId) {
        for (JsonElement c : seed.getAsJsonArray("chapters")) {
            for (JsonElement p : c.getAsJsonObject().getAsJsonArray("parts")) {
                if (partId.equals(str(p.getAsJsonObject(), "id"))) {
                    return str(c.getAsJsonObject(), "sub_id");
                }
            }
        }
        return "";
    }

    private static List<JsonObject> questionsOfPart(String partId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("questions")) {
            if (partId.equals(str(e.getAsJsonObject(), "part_id"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static List<JsonObject> questionsOfGroup(String gid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("questions")) {
            if (gid.equals(str(e.getAsJsonObject(), "gid"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static List<JsonObject> questionsOfSubject(String subId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("questions")) {
            if (subId.equals(subjectOfPart(str(e.getAsJsonObject(), "part_id")))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static List<String> groupsOfPart(String partId) {
        List<String> gids = new ArrayList<>();
        for (JsonObject q : questionsOfPart(partId)) {
            if (!gids.contains(str(q, "gid"))) {
                gids.add(str(q, "gid"));
            }
        }
        return gids;
    }

    // ---- answers: "id-A/C,id2-B" (paper) or "id-A,C"; stored as the sorted marks joined by ","

    static String canonical(String marks) {
        TreeSet<String> set = new TreeSet<>();
        for (char ch : marks.toCharArray()) {
            if (Character.isLetter(ch)) {
                set.add(String.valueOf(Character.toUpperCase(ch)));
            }
        }
        return String.join(",", set);
    }

    private static Map<String, String> parseAnswers(String all) throws StandInServer.ApiError {
        Map<String, String> answers = new LinkedHashMap<>();
        for (String pair : all.split(",")) {
            if (pair.trim().isEmpty()) {
                continue;
            }
            int dash = pair.indexOf('-');
            if (dash <= 0) {
                throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "答案格式错误");
            }
            answers.put(pair.substring(0, dash).trim(), canonical(pair.substring(dash + 1)));
        }
        return answers;
    }

    /** One question's answer: "id-A/C" (the marks may also be joined by ","). */
    private static Map.Entry<String, String> oneAnswer(String text) throws StandInServer.ApiError {
        int dash = text.indexOf('-');
        if (dash <= 0) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "答案格式错误");
        }
        String id = text.substring(0, dash).trim();
        question(id);
        return Map.entry(id, canonical(text.substring(dash + 1)));
    }

    private static synchronized UserState user(StandInServer.Call call) {
        String key = call.user == null ? "guest" : str(call.user, "uid");
        return USERS.computeIfAbsent(key, k -> new UserState());
    }

    private static int parseInt(String value) throws StandInServer.ApiError {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "参数不是数字：" + value);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
