/*
 * Part of the stand-in for the app's back-end (EngineerApi) and the vendor catalog, which cannot
 * be had here: the in-memory store, seeded from stubs/data/seed.json, and every call's answer,
 * computed from the store and the request. Pictures uploaded while it runs go to a temporary
 * folder (not the repo); seeded pictures are read from the seed file's folder.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

class Store {

    private static final int OK = 200;
    private static final int TOKEN_EXPIRED = 404;
    private static final int REFUSED = 400;
    private static final int WRONG_LOGIN = 401;

    private static final String UPLOADS = "uploads/";

    private final File seedDir;
    private final File uploadRoot;

    private JsonObject appVersion;

    private final List<JsonObject> engineers = new ArrayList<>();
    private final Map<String, JsonObject> customers = new HashMap<>();
    private final List<JsonObject> calls = new ArrayList<>();
    private final List<JsonObject> parts = new ArrayList<>();
    private final List<JsonObject> questions = new ArrayList<>();
    private final List<JsonObject> brands = new ArrayList<>();
    private final List<JsonObject> types = new ArrayList<>();
    private final List<JsonObject> models = new ArrayList<>();
    private final List<JsonObject> payments = new ArrayList<>();
    private final List<JsonObject> transfers = new ArrayList<>();
    private final List<JsonObject> leaves = new ArrayList<>();
    private final List<JsonObject> productMappings = new ArrayList<>();
    /** token -> engineer_id */
    private final Map<String, String> tokens = new HashMap<>();
    private int uploadCount = 0;

    Store(File seed) throws IOException {
        seedDir = seed.getAbsoluteFile().getParentFile();
        uploadRoot = Files.createTempDirectory("standin-uploads").toFile();
        new File(uploadRoot, UPLOADS).mkdirs();
        JsonObject root;
        try (Reader reader = new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8)) {
            root = new JsonParser().parse(reader).getAsJsonObject();
        }
        appVersion = root.getAsJsonObject("app_version");
        addAll(engineers, root.getAsJsonArray("engineers"));
        for (JsonElement e : root.getAsJsonArray("customers")) {
            customers.put(s(e.getAsJsonObject(), "user_id"), e.getAsJsonObject());
        }
        addAll(calls, root.getAsJsonArray("calls"));
        addAll(parts, root.getAsJsonArray("issue_products"));
        addAll(questions, root.getAsJsonArray("feedback_questions"));
        JsonObject catalog = root.getAsJsonObject("catalog");
        addAll(brands, catalog.getAsJsonArray("brands"));
        addAll(types, catalog.getAsJsonArray("types"));
        addAll(models, catalog.getAsJsonArray("models"));
        addAll(payments, root.getAsJsonArray("payments"));
        addAll(transfers, root.getAsJsonArray("transfers"));
        addAll(leaves, root.getAsJsonArray("leaves"));
    }

    // ------------------------------------------------------------------ dispatch

    /** Answers one EngineerApi call; every call but authentication needs the engineer's token. */
    synchronized JsonObject engineerApi(String name, FormRequest request, String host) throws IOException {
        if (name.equals("authentication")) {
            return authentication(request);
        }
        String engineerId = request.get("userId");
        if (request.authorization == null || !engineerId.equals(tokens.get(request.authorization))) {
            return reply(TOKEN_EXPIRED, "Session expired, please log in again.");
        }
        JsonObject engineer = engineer(engineerId);
        switch (name) {
            case "getEnggTasksList":
                return getEnggTasksList(engineerId, host);
            case "enggStatusUpdate":
                return enggStatusUpdate(engineerId, request);
            case "getEnggFeedBackQuesAns":
                return getEnggFeedBackQuesAns();
            case "submitEnggFeedBack":
                return submitEnggFeedBack(engineerId, request);
            case "addProductMapping":
                return addProductMapping(engineerId, request);
            case "addProductNoneStatus":
                return addProductNoneStatus(engineerId, request);
            case "submitLeave":
                return submitLeave(engineerId, request);
            case "getIssueProductList":
                return getIssueProductList(engineerId, request);
            case "getAllIssueProduct":
                return getAllIssueProduct(engineerId);
            case "addIssueProduct":
                return addIssueProduct(engineerId, request);
            case "updateIssueProductStatus":
                return updateIssueProductStatus(engineerId, request);
            case "getCustomerPaymentDetails":
                return getCustomerPaymentDetails(engineerId);
            case "enggTransferPayment":
                return enggTransferPayment(engineerId, request);
            case "enggCollectedTotalAmount":
                return enggCollectedTotalAmount(engineerId);
            case "enggTransaction":
                return enggTransaction(engineerId);
            case "getKpiFileUrl":
                return getKpiFileUrl(engineer, host);
            case "addProductWithImages":
                return addProductWithImages(engineerId, request);
            case "uploadInstallationAttachments":
                return uploadInstallationAttachments(engineerId, request);
            case "deleteInstallationAttachments":
                return deleteInstallationAttachments(engineerId, request);
            default:
                return reply(REFUSED, "Unknown call " + name + ".");
        }
    }

    // ------------------------------------------------------------------ log in

    private JsonObject authentication(FormRequest request) {
        String userId = request.get("userId");
        String password = request.get("password");
        if (userId.isEmpty() || password.isEmpty()) {
            return reply(REFUSED, "User id and password are required.");
        }
        JsonObject engineer = null;
        for (JsonObject e : engineers) {
            if (s(e, "login_id").equals(userId)) {
                engineer = e;
            }
        }
        if (engineer == null) {
            return reply(WRONG_LOGIN, "No engineer with this user id.");
        }
        if (!s(engineer, "password").equals(password)) {
            return reply(WRONG_LOGIN, "Wrong password.");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s(engineer, "engineer_id"));
        engineer.addProperty("device_id", request.get("deviceId"));
        engineer.addProperty("imei_no", request.get("imeiNo"));
        JsonObject data = new JsonObject();
        data.addProperty("engineer_id", s(engineer, "engineer_id"));
        data.addProperty("engineer_name", s(engineer, "engineer_name"));
        data.addProperty("engineer_email", s(engineer, "engineer_email"));
        data.addProperty("mobile_no", s(engineer, "mobile_no"));
        data.addProperty("address", s(engineer, "address"));
        data.addProperty("pin_code", s(engineer, "pin_code"));
        JsonObject reply = reply(OK, "Welcome " + s(engineer, "engineer_name") + ".");
        reply.addProperty("token", token);
        reply.add("data", data);
        return reply;
    }

    // ------------------------------------------------------------------ calls

    private JsonObject getEnggTasksList(String engineerId, String host) {
        JsonArray assign = new JsonArray();
        JsonArray accept = new JsonArray();
        JsonArray partPending = new JsonArray();
        JsonArray completed = new JsonArray();
        for (JsonObject call : calls) {
            if (!s(call, "engineer_id").equals(engineerId)) {
                continue;
            }
            String status = s(call, "status");
            JsonObject task = task(call, host);
            if (status.equals("0")) {
                assign.add(task);
            } else if (status.equals("1")) {
                accept.add(task);
            } else if (status.equals("2") || status.equals("3") || status.equals("4")) {
                partPending.add(task);
            } else if (status.equals("5") || status.equals("6") || status.equals("7")) {
                completed.add(task);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("assign_list_count", assign.size());
        data.addProperty("accept_list_count", accept.size());
        data.addProperty("part_pending_list_count", partPending.size());
        data.addProperty("completed_list_count", completed.size());
        data.addProperty("version", s(appVersion, "version"));
        data.addProperty("version_priority", s(appVersion, "version_priority"));
        data.add("assign_list", assign);
        data.add("accept_list", accept);
        data.add("part_pending_list", partPending);
        data.add("completed_list", completed);
        JsonObject reply = reply(OK, "Task list.");
        reply.add("data", data);
        return reply;
    }

    /** One call as the task lists carry it: its own fields, customer, product and address. */
    private JsonObject task(JsonObject call, String host) {
        JsonObject task = new JsonObject();
        String[] own = {"request_id", "request_type", "user_id", "mobile_no", "sub_category_id", "engineer_id",
                "address_id", "product_id", "warranty", "image", "description", "allocation_type",
                "installation_charge", "delivery_charge", "status", "date", "time_slot", "actual_time",
                "happy_code", "updated_date", "default_date", "advance", "visit_done_charge",
                "product_repair_cost", "installation_attachments"};
        for (String key : own) {
            task.addProperty(key, s(call, key));
        }
        JsonObject customer = customers.get(s(call, "user_id"));
        task.addProperty("user_name", s(customer, "user_name"));
        task.addProperty("user_email", s(customer, "user_email"));
        task.addProperty("user_mobile_no", s(customer, "user_mobile_no"));
        task.addProperty("user_img", s(customer, "user_img"));
        JsonObject model = model(s(call, "product_id"));
        if (model == null) {
            task.addProperty("product_details", "null");
        } else {
            task.add("product_details", productDetails(model, host));
        }
        JsonObject address = address(customer, s(call, "address_id"));
        if (address == null) {
            task.addProperty("address_details", "null");
        } else {
            task.add("address_details", address.deepCopy());
        }
        JsonArray issueProducts = new JsonArray();
        for (JsonObject part : parts) {
            if (s(part, "product_request_id").equals(s(call, "request_id"))) {
                issueProducts.add(issueProduct(part));
            }
        }
        task.add("issue_products", issueProducts);
        return task;
    }

    private JsonObject productDetails(JsonObject model, String host) {
        JsonObject brand = byId(brands, "brand_id", s(model, "brand_id"));
        JsonObject type = byId(types, "type_id", s(model, "type_id"));
        JsonObject product = new JsonObject();
        product.addProperty("brand_id", s(brand, "brand_id"));
        product.addProperty("brand_name", s(brand, "brand_name"));
        product.addProperty("brand_image", host + s(brand, "brand_image"));
        product.addProperty("type_id", s(type, "type_id"));
        product.addProperty("type_name", s(type, "type_name"));
        product.addProperty("type_img", host + s(type, "type_img"));
        product.addProperty("model_id", s(model, "model_id"));
        product.addProperty("model_code", s(model, "model_code"));
        product.addProperty("model_name", s(model, "model_name"));
        product.addProperty("model_img", host + s(model, "model_img"));
        product.addProperty("model_type", s(model, "model_type"));
        product.addProperty("specifications", s(model, "specifications"));
        product.addProperty("visit_done_cost", s(model, "visit_done_cost"));
        return product;
    }

    private JsonObject enggStatusUpdate(String engineerId, FormRequest request) {
        JsonObject call = call(engineerId, request.get("requestId"));
        if (call == null) {
            return reply(REFUSED, "No such call for this engineer.");
        }
        String status = request.get("status");
        if (!status.matches("[0-7]")) {
            return reply(REFUSED, "Unknown status.");
        }
        String happyCode = request.get("happyCode");
        if (status.equals("6") && !happyCode.isEmpty() && !happyCode.equals("0")
                && !happyCode.equals(s(call, "happy_code"))) {
            return reply(REFUSED, "Happy code does not match.");
        }
        String before = s(call, "status");
        String now = now();
        // A reject with payment (4) or without (5) is stored and answered as rejected (7).
        String stored = status.equals("4") || status.equals("5") ? "7" : status;
        call.addProperty("status", stored);
        call.addProperty("updated_date", now);
        // Payment collected: the customer paid the call's charges less its advance; a reject
        // with payment (4) pays the full visit charge only.
        boolean collected = status.equals("3") || status.equals("4");
        boolean collectedBefore = before.equals("3") || before.equals("7");
        if (collected && !collectedBefore) {
            double charges = d(call, "visit_done_charge");
            if (status.equals("3")) {
                charges += d(call, "product_repair_cost") + d(call, "installation_charge") + d(call, "delivery_charge")
                        - d(call, "advance");
            }
            JsonObject payment = new JsonObject();
            payment.addProperty("payment_id", newId(payments, "payment_id"));
            payment.addProperty("engineer_id", engineerId);
            payment.addProperty("request_id", s(call, "request_id"));
            payment.addProperty("user_id", s(call, "user_id"));
            payment.addProperty("amount", money(charges));
            payment.addProperty("collected_date", now);
            payment.addProperty("transfer_id", "");
            payments.add(payment);
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", stored);
        data.addProperty("updated_date", now);
        JsonObject reply = reply(OK, "Status updated.");
        reply.add("data", data);
        return reply;
    }

    // ------------------------------------------------------------------ feedback and mapping

    private JsonObject getEnggFeedBackQuesAns() {
        JsonArray data = new JsonArray();
        for (JsonObject question : questions) {
            JsonObject q = new JsonObject();
            q.addProperty("question", s(question, "question"));
            JsonArray answers = new JsonArray();
            for (JsonElement a : question.getAsJsonArray("answers")) {
                JsonObject answer = new JsonObject();
                answer.addProperty("answer", s(a.getAsJsonObject(), "answer"));
                answers.add(answer);
            }
            q.add("answers", answers);
            data.add(q);
        }
        JsonObject reply = reply(OK, "Feedback questions.");
        reply.add("data", data);
        return reply;
    }

    private JsonObject submitEnggFeedBack(String engineerId, FormRequest request) {
        JsonObject call = call(engineerId, request.get("requestId"));
        if (call == null) {
            return reply(REFUSED, "No such call for this engineer.");
        }
        JsonElement answers;
        double rating;
        try {
            answers = new JsonParser().parse(request.get("enggFeedBack"));
            rating = Double.parseDouble(request.get("rating"));
        } catch (RuntimeException e) {
            return reply(REFUSED, "Feedback or rating is not readable.");
        }
        if (!answers.isJsonArray()) {
            return reply(REFUSED, "Feedback must be a list of answers.");
        }
        JsonObject feedback = new JsonObject();
        feedback.add("answers", answers);
        feedback.addProperty("rating", rating);
        feedback.addProperty("rating_reason", request.get("ratingReason"));
        feedback.addProperty("submitted_date", now());
        call.add("engg_feedback", feedback);
        return reply(OK, "Feedback submitted.");
    }

    private JsonObject addProductMapping(String engineerId, FormRequest request) {
        String customerId = request.get("customer_user_id");
        if (!customers.containsKey(customerId)) {
            return reply(REFUSED, "No such customer.");
        }
        JsonObject model = model(request.get("model_id"));
        if (model == null || !s(model, "brand_id").equals(request.get("brand_id"))
                || !s(model, "type_id").equals(request.get("type_id"))) {
            return reply(REFUSED, "No such product in the catalog.");
        }
        JsonObject mapping = new JsonObject();
        mapping.addProperty("mapping_id", newId(productMappings, "mapping_id"));
        mapping.addProperty("engineer_id", engineerId);
        mapping.addProperty("user_id", customerId);
        mapping.addProperty("brand_id", s(model, "brand_id"));
        mapping.addProperty("type_id", s(model, "type_id"));
        mapping.addProperty("model_id", s(model, "model_id"));
        mapping.addProperty("default_date", now());
        productMappings.add(mapping);
        return reply(OK, "Product " + s(model, "model_name") + " added for the customer.");
    }

    private JsonObject addProductNoneStatus(String engineerId, FormRequest request) {
        JsonObject call = call(engineerId, request.get("request_id"));
        if (call == null) {
            return reply(REFUSED, "No such call for this engineer.");
        }
        call.addProperty("product_none_status", "1");
        call.addProperty("updated_date", now());
        return reply(OK, "No product recorded for the call.");
    }

    // ------------------------------------------------------------------ leave

    private JsonObject submitLeave(String engineerId, FormRequest request) {
        String reason = request.get("reason");
        Date from = parseDay(request.get("fromDate"));
        Date to = parseDay(request.get("toDate"));
        if (reason.trim().isEmpty()) {
            return reply(REFUSED, "Reason is required.");
        }
        if (from == null || to == null) {
            return reply(REFUSED, "From and to dates are required.");
        }
        if (from.after(to)) {
            return reply(REFUSED, "From date is after to date.");
        }
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        JsonObject leave = new JsonObject();
        leave.addProperty("leave_id", newId(leaves, "leave_id"));
        leave.addProperty("engineer_id", engineerId);
        leave.addProperty("reason", reason);
        leave.addProperty("from_date", ymd.format(from));
        leave.addProperty("to_date", ymd.format(to));
        leave.addProperty("applied_date", now());
        leaves.add(leave);
        long days = (to.getTime() - from.getTime()) / (24L * 3600 * 1000) + 1;
        return reply(OK, "Leave from " + ymd.format(from) + " to " + ymd.format(to) + " (" + days
                + (days == 1 ? " day" : " days") + ") submitted.");
    }

    /** The day as yyyy-MM-dd (what LeaveFragment sends); null when not. */
    private static Date parseDay(String text) {
        if (!text.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ parts

    private JsonObject getIssueProductList(String engineerId, FormRequest request) {
        JsonObject call = call(engineerId, request.get("issueRequestId"));
        if (call == null) {
            return reply(REFUSED, "No such call for this engineer.");
        }
        JsonObject reply = reply(OK, "Parts of the call.");
        reply.add("data", partsOf(s(call, "request_id")));
        return reply;
    }

    private JsonObject getAllIssueProduct(String engineerId) {
        JsonArray data = new JsonArray();
        for (JsonObject part : parts) {
            if (s(part, "engineer_id").equals(engineerId)) {
                data.add(issueProduct(part));
            }
        }
        JsonObject reply = reply(OK, data.size() == 0 ? "No product request." : "Product orders.");
        reply.add("data", data);
        return reply;
    }

    /** The older JSON form of a part request: issueProduct is a list of parts. */
    private JsonObject addIssueProduct(String engineerId, FormRequest request) {
        JsonObject call = call(engineerId, request.get("issueRequestId"));
        if (call == null) {
            return reply(REFUSED, "No such call for this engineer.");
        }
        JsonArray list;
        try {
            list = new JsonParser().parse(request.get("issueProduct")).getAsJsonArray();
        } catch (RuntimeException e) {
            return reply(REFUSED, "Parts are not readable.");
        }
        if (list.size() == 0) {
            return reply(REFUSED, "No part sent.");
        }
        for (JsonElement e : list) {
            JsonObject p = e.getAsJsonObject();
            if (s(p, "product_name").isEmpty()) {
                return reply(REFUSED, "Each part needs a name.");
            }
        }
        for (JsonElement e : list) {
            JsonObject p = e.getAsJsonObject();
            String charge = s(p, "product_repair_cost").isEmpty() ? s(p, "installation_cost") : s(p, "product_repair_cost");
            addPart(engineerId, call, s(p, "request_type"), s(p, "repair_material"), s(p, "product_name"),
                    s(p, "quantity"), charge, s(p, "repair_cost"), s(p, "advance"), s(p, "arranged_by"), new ArrayList<String>());
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", s(call, "status"));
        data.addProperty("updated_date", s(call, "updated_date"));
        data.addProperty("installationCharge", s(call, "installation_charge"));
        data.addProperty("repairCost", s(call, "product_repair_cost"));
        data.add("isuue_product", partsOf(s(call, "request_id")));
        JsonObject reply = reply(OK, "Parts added.");
        reply.add("data", data);
        return reply;
    }

    private JsonObject addProductWithImages(String engineerId, FormRequest request) throws IOException {
        JsonObject call = call(engineerId, request.get("issueRequestId"));
        if (call == null) {
            return reply(REFUSED, "No such call for this engineer.");
        }
        if (request.get("productName").trim().isEmpty()) {
            return reply(REFUSED, "Part name is required.");
        }
        if (!isNumber(request.get("installationCost"))) {
            return reply(REFUSED, "Part charges are required.");
        }
        List<String> pictures = new ArrayList<>();
        String[] slots = {"attachOne", "attachTwo", "attachThree", "attachFour", "attachFive"};
        for (String slot : slots) {
            FormRequest.Upload upload = request.files.get(slot);
            if (upload != null) {
                pictures.add(storeUpload("part_" + s(call, "request_id"), upload));
            }
        }
        addPart(engineerId, call, request.get("requestType"), request.get("repairMaterial"), request.get("productName"),
                request.get("quantity"), request.get("installationCost"), request.get("repairCost"),
                request.get("advance"), request.get("arrangedBy"), pictures);
        JsonObject data = new JsonObject();
        data.addProperty("installationCharge", s(call, "installation_charge"));
        data.addProperty("productRepairCost", s(call, "product_repair_cost"));
        data.addProperty("deliveryCharge", s(call, "delivery_charge"));
        data.addProperty("advance", s(call, "advance"));
        data.addProperty("status", s(call, "status"));
        data.addProperty("updated_date", s(call, "updated_date"));
        JsonObject reply = reply(OK, "Part request added.");
        reply.add("data", data);
        return reply;
    }

    /**
     * Stores a new part (delivery pending) on the call: its charge adds to the call's part
     * charges, its advance to the call's advance, and the call becomes part pending (2).
     */
    private void addPart(String engineerId, JsonObject call, String requestType, String repairMaterial, String name,
                         String quantity, String charge, String repairCost, String advance, String arrangedBy,
                         List<String> pictures) {
        String now = now();
        JsonObject part = new JsonObject();
        part.addProperty("issue_product_id", newId(parts, "issue_product_id"));
        part.addProperty("engineer_id", engineerId);
        part.addProperty("request_type", orDefault(requestType, "1"));
        part.addProperty("repair_material", orDefault(repairMaterial, "0"));
        part.addProperty("product_name", name.trim());
        part.addProperty("quantity", orDefault(quantity, "1"));
        part.addProperty("installation_cost", money(num(charge)));
        part.addProperty("delivery_cost", money(0));
        part.addProperty("repair_cost", money(num(repairCost)));
        part.addProperty("product_request_id", s(call, "request_id"));
        part.addProperty("status", "0");
        part.addProperty("advance", money(num(advance)));
        part.addProperty("product_repair_cost", money(num(charge)));
        part.addProperty("arranged_by", orDefault(arrangedBy, "0"));
        part.addProperty("description", "");
        part.addProperty("default_date", now);
        JsonArray attachments = new JsonArray();
        for (String picture : pictures) {
            attachments.add(new JsonPrimitive(picture));
        }
        part.add("attachments", attachments);
        parts.add(part);
        call.addProperty("product_repair_cost", money(d(call, "product_repair_cost") + num(charge)));
        call.addProperty("advance", money(d(call, "advance") + num(advance)));
        call.addProperty("status", "2");
        call.addProperty("updated_date", now);
    }

    private JsonObject updateIssueProductStatus(String engineerId, FormRequest request) {
        JsonObject part = byId(parts, "issue_product_id", request.get("issueProductId"));
        if (part == null || !s(part, "engineer_id").equals(engineerId)) {
            return reply(REFUSED, "No such part for this engineer.");
        }
        String status = request.get("status");
        if (!status.equals("1")) {
            return reply(REFUSED, "Unknown part status.");
        }
        part.addProperty("status", status);
        part.addProperty("description", request.get("description"));
        part.addProperty("updated_date", now());
        return reply(OK, "Part marked delivered.");
    }

    private JsonArray partsOf(String requestId) {
        JsonArray list = new JsonArray();
        for (JsonObject part : parts) {
            if (s(part, "product_request_id").equals(requestId)) {
                list.add(issueProduct(part));
            }
        }
        return list;
    }

    /** A part as the app reads it (IssueProduct), its pictures as stored paths. */
    private JsonObject issueProduct(JsonObject part) {
        JsonObject p = new JsonObject();
        String[] keys = {"issue_product_id", "engineer_id", "request_type", "repair_material", "product_name",
                "quantity", "installation_cost", "delivery_cost", "repair_cost", "product_request_id", "status",
                "advance", "product_repair_cost", "arranged_by"};
        for (String key : keys) {
            p.addProperty(key, s(part, key));
        }
        JsonArray attachments = new JsonArray();
        for (JsonElement e : part.getAsJsonArray("attachments")) {
            JsonObject a = new JsonObject();
            a.addProperty("url", e.getAsString());
            attachments.add(a);
        }
        p.add("attachments", attachments);
        return p;
    }

    // ------------------------------------------------------------------ installation pictures

    private JsonObject uploadInstallationAttachments(String engineerId, FormRequest request) throws IOException {
        JsonObject call = call(engineerId, request.get("request_id"));
        if (call == null) {
            return reply(REFUSED, "No such call for this engineer.");
        }
        if (request.files.isEmpty()) {
            return reply(REFUSED, "No picture sent.");
        }
        List<String> list = attachmentList(call);
        for (FormRequest.Upload upload : request.files.values()) {
            list.add(storeUpload("inst_" + s(call, "request_id"), upload));
        }
        call.addProperty("installation_attachments", join(list));
        call.addProperty("updated_date", now());
        JsonObject reply = reply(OK, "Picture uploaded.");
        reply.addProperty("data", join(list));
        return reply;
    }

    private JsonObject deleteInstallationAttachments(String engineerId, FormRequest request) {
        JsonObject call = call(engineerId, request.get("request_id"));
        if (call == null) {
            return reply(REFUSED, "No such call for this engineer.");
        }
        List<String> list = attachmentList(call);
        if (!list.remove(request.get("file_url"))) {
            return reply(REFUSED, "No such picture on the call.");
        }
        call.addProperty("installation_attachments", join(list));
        call.addProperty("updated_date", now());
        JsonObject reply = reply(OK, "Picture deleted.");
        reply.addProperty("data", join(list));
        return reply;
    }

    private static List<String> attachmentList(JsonObject call) {
        List<String> list = new ArrayList<>();
        for (String path : s(call, "installation_attachments").split(",")) {
            if (!path.trim().isEmpty()) {
                list.add(path.trim());
            }
        }
        return list;
    }

    private String storeUpload(String prefix, FormRequest.Upload upload) throws IOException {
        String ext = "";
        int dot = upload.fileName.lastIndexOf('.');
        if (dot >= 0 && upload.fileName.substring(dot).matches("\\.[A-Za-z0-9]{1,5}")) {
            ext = upload.fileName.substring(dot).toLowerCase();
        }
        String path = UPLOADS + prefix + "_" + (++uploadCount) + ext;
        try (FileOutputStream out = new FileOutputStream(new File(uploadRoot, path))) {
            out.write(upload.data);
        }
        return path;
    }

    // ------------------------------------------------------------------ wallet

    private JsonObject getCustomerPaymentDetails(String engineerId) {
        JsonArray data = pendingPayments(engineerId);
        JsonObject reply = reply(OK, data.size() == 0 ? "No payment to transfer." : "Payments to transfer.");
        reply.add("data", data);
        return reply;
    }

    private JsonObject enggTransferPayment(String engineerId, FormRequest request) {
        List<JsonObject> chosen = new ArrayList<>();
        for (String id : request.get("paymentIds").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject payment = byId(payments, "payment_id", id.trim());
            if (payment == null || !s(payment, "engineer_id").equals(engineerId)) {
                return reply(REFUSED, "No such payment: " + id.trim() + ".");
            }
            if (!s(payment, "transfer_id").isEmpty()) {
                return reply(REFUSED, "Payment " + id.trim() + " is already transferred.");
            }
            if (!chosen.contains(payment)) {
                chosen.add(payment);
            }
        }
        if (chosen.isEmpty()) {
            return reply(REFUSED, "Select at least one payment.");
        }
        String transferId = newId(transfers, "transfer_id");
        double total = 0;
        JsonArray ids = new JsonArray();
        for (JsonObject payment : chosen) {
            payment.addProperty("transfer_id", transferId);
            total += d(payment, "amount");
            ids.add(new JsonPrimitive(s(payment, "payment_id")));
        }
        JsonObject transfer = new JsonObject();
        transfer.addProperty("transfer_id", transferId);
        transfer.addProperty("engineer_id", engineerId);
        transfer.addProperty("total_amount", money(total));
        transfer.addProperty("transfer_date", now());
        transfer.add("payment_ids", ids);
        transfers.add(transfer);
        JsonObject data = new JsonObject();
        data.addProperty("remaingTotalAmount", money(pendingTotal(engineerId)));
        data.add("remaingPaymentList", pendingPayments(engineerId));
        JsonObject reply = reply(OK, "Transferred " + money(total) + ".");
        reply.add("data", data);
        return reply;
    }

    private JsonObject enggCollectedTotalAmount(String engineerId) {
        JsonObject reply = reply(OK, "Total collected and not yet transferred.");
        reply.addProperty("data", money(pendingTotal(engineerId)));
        return reply;
    }

    private JsonObject enggTransaction(String engineerId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject transfer : transfers) {
            if (s(transfer, "engineer_id").equals(engineerId)) {
                mine.add(transfer);
            }
        }
        // Newest first; the dates are yyyy-MM-dd HH:mm:ss, so text order is time order.
        Collections.sort(mine, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return s(b, "transfer_date").compareTo(s(a, "transfer_date"));
            }
        });
        JsonArray data = new JsonArray();
        for (JsonObject transfer : mine) {
            JsonObject t = new JsonObject();
            t.addProperty("id", s(transfer, "transfer_id"));
            t.addProperty("total_amount", s(transfer, "total_amount"));
            t.addProperty("transfer_date", s(transfer, "transfer_date"));
            JsonArray details = new JsonArray();
            for (JsonElement id : transfer.getAsJsonArray("payment_ids")) {
                details.add(paymentDetail(byId(payments, "payment_id", id.getAsString())));
            }
            t.add("details", details);
            data.add(t);
        }
        JsonObject reply = reply(OK, data.size() == 0 ? "No transaction record." : "Transactions.");
        reply.add("data", data);
        return reply;
    }

    private JsonArray pendingPayments(String engineerId) {
        JsonArray list = new JsonArray();
        for (JsonObject payment : payments) {
            if (s(payment, "engineer_id").equals(engineerId) && s(payment, "transfer_id").isEmpty()) {
                list.add(paymentDetail(payment));
            }
        }
        return list;
    }

    private double pendingTotal(String engineerId) {
        double total = 0;
        for (JsonObject payment : payments) {
            if (s(payment, "engineer_id").equals(engineerId) && s(payment, "transfer_id").isEmpty()) {
                total += d(payment, "amount");
            }
        }
        return total;
    }

    private JsonObject paymentDetail(JsonObject payment) {
        JsonObject p = new JsonObject();
        p.addProperty("id", s(payment, "payment_id"));
        p.addProperty("customer_name", s(customers.get(s(payment, "user_id")), "user_name"));
        p.addProperty("amount", s(payment, "amount"));
        return p;
    }

    // ------------------------------------------------------------------ KPI and catalog

    private JsonObject getKpiFileUrl(JsonObject engineer, String host) {
        String file = s(engineer, "kpi_file");
        if (file.isEmpty()) {
            return reply(REFUSED, "No KPI file for this engineer.");
        }
        JsonObject reply = reply(OK, "KPI file.");
        reply.addProperty("data", host + file);
        return reply;
    }

    /** The vendor catalog's home_page: every model with its brand and type. */
    synchronized JsonObject catalogHomePage(String host) {
        JsonArray details = new JsonArray();
        for (JsonObject model : models) {
            JsonObject brand = byId(brands, "brand_id", s(model, "brand_id"));
            JsonObject type = byId(types, "type_id", s(model, "type_id"));
            JsonObject m = new JsonObject();
            m.addProperty("model_id", s(model, "model_id"));
            m.addProperty("brand_id", s(model, "brand_id"));
            m.addProperty("type_id", s(model, "type_id"));
            m.addProperty("model_code", s(model, "model_code"));
            m.addProperty("model_type", s(model, "model_type"));
            m.addProperty("model_img", host + s(model, "model_img"));
            m.addProperty("model_name", s(model, "model_name"));
            m.addProperty("visit_done_cost", s(model, "visit_done_cost"));
            m.addProperty("specifications", s(model, "specifications"));
            m.addProperty("ratings", s(model, "ratings"));
            m.addProperty("status", s(model, "status"));
            m.addProperty("default_date", s(model, "default_date"));
            m.addProperty("brand_name", s(brand, "brand_name"));
            m.addProperty("brand_image", host + s(brand, "brand_image"));
            m.addProperty("type_name", s(type, "type_name"));
            m.addProperty("type_img", host + s(type, "type_img"));
            details.add(m);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("result", details.size() > 0 ? "1" : "0");
        reply.add("model_details", details);
        return reply;
    }

    // ------------------------------------------------------------------ files

    /** The stored or seeded file at a stored path such as uploads/x.png, or null. */
    synchronized File storedFile(String path) {
        for (File root : new File[]{uploadRoot, seedDir}) {
            File file = new File(root, path);
            try {
                if (file.getCanonicalPath().startsWith(new File(root, UPLOADS).getCanonicalPath() + File.separator)
                        && file.isFile()) {
                    return file;
                }
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    synchronized void deleteUploads() {
        File[] files = new File(uploadRoot, UPLOADS).listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        new File(uploadRoot, UPLOADS).delete();
        uploadRoot.delete();
    }

    // ------------------------------------------------------------------ helpers

    private JsonObject engineer(String engineerId) {
        return byId(engineers, "engineer_id", engineerId);
    }

    /** The engineer's call with that id, or null. */
    private JsonObject call(String engineerId, String requestId) {
        JsonObject call = byId(calls, "request_id", requestId);
        return call != null && s(call, "engineer_id").equals(engineerId) ? call : null;
    }

    private JsonObject model(String modelId) {
        return byId(models, "model_id", modelId);
    }

    private static JsonObject address(JsonObject customer, String addressId) {
        if (customer == null || !customer.has("addresses")) {
            return null;
        }
        for (JsonElement e : customer.getAsJsonArray("addresses")) {
            if (s(e.getAsJsonObject(), "address_id").equals(addressId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject byId(List<JsonObject> list, String key, String id) {
        for (JsonObject o : list) {
            if (s(o, key).equals(id)) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject reply(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    /** The value as text, "" when absent or null. */
    private static String s(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double d(JsonObject o, String key) {
        return num(s(o, key));
    }

    private static double num(String text) {
        try {
            return text.trim().isEmpty() ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isNumber(String text) {
        try {
            Double.parseDouble(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String orDefault(String value, String fallback) {
        return value == null || value.trim().isEmpty() ? fallback : value.trim();
    }

    /** An amount with two decimals, e.g. "1550.00". */
    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    private static String join(List<String> list) {
        StringBuilder b = new StringBuilder();
        for (String s : list) {
            if (b.length() > 0) {
                b.append(',');
            }
            b.append(s);
        }
        return b.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static void addAll(List<JsonObject> list, JsonArray array) {
        if (array != null) {
            for (JsonElement e : array) {
                list.add(e.getAsJsonObject());
            }
        }
    }

    /** One more than the largest numeric id in the list. */
    private static String newId(List<JsonObject> list, String key) {
        int max = 0;
        for (JsonObject o : list) {
            try {
                max = Math.max(max, Integer.parseInt(s(o, key)));
            } catch (NumberFormatException e) {
                // not a number: does not take part
            }
        }
        return String.valueOf(max + 1);
    }
}
