package com.lorderio.doctor.stubs;

import com.google.gson.*;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.regex.*;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * In-memory stand-in for the doctor app's REST backend, started by the command in the stubs README.
 * It serves the routes of DoctorApiService under http://127.0.0.1:PORT/api/v1/ in the JSON shapes of
 * the app's Gson models. Every answer is computed from the server's state (each started server has
 * its own fresh state) and the request; nothing is persisted.
 */
public final class BackendStub {

    private static final String BASE = "/api/v1/";
    private static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int INTRO_PRICE = 1000, RECURRING_PRICE = 2000, PERIOD_DAYS = 30;
    private static final Map<String, String> LABELS = Map.of("requested", "En attente", "accepted", "Confirmé",
            "declined", "Refusé", "expired", "Expiré", "cancelled_by_patient", "Annulé par le patient",
            "cancelled_by_doctor", "Annulé par le médecin", "completed", "Terminé");
    /** Action -> the status it leads to, then the statuses it may start from. */
    private static final Map<String, List<String>> TRANSITIONS = Map.of("accept", List.of("accepted", "requested"),
            "decline", List.of("declined", "requested"), "complete", List.of("completed", "accepted"),
            "cancel", List.of("cancelled_by_doctor", "requested", "accepted"));
    private static final List<Map<String, Object>> SPECIALTIES = List.of(
            place(1, "slug", "medecine-generale", "Médecine générale", "General medicine", "الطب العام"),
            place(2, "slug", "cardiologie", "Cardiologie", "Cardiology", "أمراض القلب"),
            place(3, "slug", "pediatrie", "Pédiatrie", "Pediatrics", "طب الأطفال"),
            place(4, "slug", "dermatologie", "Dermatologie", "Dermatology", "الأمراض الجلدية"),
            place(5, "slug", "dentiste", "Dentiste", "Dentist", "طب الأسنان"));
    private static final List<Map<String, Object>> WILAYAS = List.of(
            place(16, "code", "16", "Alger", "Algiers", "الجزائر"), place(31, "code", "31", "Oran", "Oran", "وهران"),
            place(25, "code", "25", "Constantine", "Constantine", "قسنطينة"));
    private static final List<Map<String, Object>> COMMUNES = List.of(
            commune(1, "1601", "Alger Centre", "Algiers Centre", "الجزائر الوسطى"),
            commune(2, "1602", "Bab El Oued", "Bab El Oued", "باب الوادي"),
            commune(3, "1603", "Hydra", "Hydra", "حيدرة"),
            commune(4, "3101", "Oran", "Oran", "وهران"),
            commune(5, "3102", "Bir El Djir", "Bir El Djir", "بئر الجير"),
            commune(6, "2501", "Constantine", "Constantine", "قسنطينة"),
            commune(7, "2502", "El Khroub", "El Khroub", "الخروب"));
    private static final String[][] PATIENTS = {{"Karim Haddad", "+213 550 12 34 56"},
            {"Nadia Boudiaf", "+213 551 23 45 67"}, {"Yacine Meziane", "+213 552 34 56 78"},
            {"Sara Khelifi", "+213 553 45 67 89"}, {"Omar Bensalem", "+213 554 56 78 90"},
            {"Lina Cherif", "+213 556 67 89 01"}};

    private static final class Doctor {
        int id, imageCount;
        String name, nameFr, nameAr, nameEn, email, phone, phonePublic, password, clinicName, address, profileImage;
        String locale = "fr";
        Map<String, Object> specialty, wilaya, commune;
        Double lat, lng;
        Subscription subscription;
    }

    private static final class Appointment {
        int id, doctorId;
        Map<String, Object> patient;
        LocalDateTime start, createdAt;
        String status, reason, notes;

        Map<String, Object> json() {
            return obj("id", id, "patient", patient, "start_at", start.format(TS),
                    "end_at", start.plusMinutes(30).format(TS), "status", status, "status_label", LABELS.get(status),
                    "reason", reason, "notes", notes, "created_at", createdAt.format(TS));
        }
    }

    private static final class Schedule {
        int id, doctorId, weekday, slotMinutes;
        String opensAt, closesAt;
        boolean closed;
    }

    private static final class Subscription {
        int id;
        String status;
        LocalDateTime startsAt, endsAt;
    }

    private record Review(int id, int doctorId, Map<String, Object> patient, Integer appointmentId, int rating,
            String comment, LocalDateTime createdAt) {
        Map<String, Object> json() {
            return obj("id", id, "patient", patient, "appointment_id", appointmentId, "stars", rating,
                    "rating", rating, "comment", comment, "created_at", createdAt.format(TS));
        }
    }

    /** A prepared answer: a JSON body, or raw bytes with their content type. */
    private record Reply(int status, Object body, byte[] raw, String contentType) {
        Reply(int status, Object body) { this(status, body, null, "application/json; charset=utf-8"); }
    }

    /** Thrown while handling a request to answer with that status and JSON body. */
    private static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final transient Object body;

        HttpError(int status, Object body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    private final int port;
    private final Map<Integer, Doctor> doctors = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final List<Appointment> appointments = new ArrayList<>();
    private final List<Review> reviews = new ArrayList<>();
    private final List<Schedule> schedules = new ArrayList<>();
    private final Map<String, Reply> media = new HashMap<>();
    private final Map<String, Integer> sequences = new HashMap<>();

    private BackendStub(int port) {
        this.port = port;
        Doctor amina = addDoctor("Amina Benali", "0555000000", "password123", find(SPECIALTIES, "slug", "cardiologie"),
                find(WILAYAS, "code", "16"));
        amina.nameAr = "أمينة بن علي";
        amina.commune = find(COMMUNES, "code", "1601");
        amina.lat = 36.7538;
        amina.lng = 3.0588;
        amina.clinicName = "Cabinet Dr Benali";
        amina.address = "12 Rue Didouche Mourad";
        amina.phonePublic = amina.phone;
    }

    /** Starts a server with fresh state on 127.0.0.1:port (0 picks a free port); base URL .../api/v1/. */
    public static HttpServer start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", new BackendStub(server.getAddress().getPort())::handle);
            server.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Backend stub running at http://127.0.0.1:" + server.getAddress().getPort() + BASE);
        System.out.println("Seeded doctor: phone 0555000000, password password123");
    }

    // ==================== Dispatch ====================

    private synchronized void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith(BASE)) throw error(404, "Not found");
            reply = route(ex, ex.getRequestMethod(), path.substring(BASE.length()).replaceAll("/+$", ""));
        } catch (HttpError e) {
            reply = new Reply(e.status, e.body);
        } catch (RuntimeException e) {
            reply = new Reply(500, obj("message", "Server error: " + e));
        }
        byte[] bytes = reply.raw != null ? reply.raw
                : reply.body == null ? new byte[0] : GSON.toJson(reply.body).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply route(HttpExchange ex, String method, String path) throws IOException {
        String[] seg = path.split("/");
        if (method.equals("GET") && seg.length == 3 && seg[0].equals("media")) {
            return Optional.ofNullable(media.get(seg[1] + "/" + seg[2])).orElseThrow(() -> error(404, "Not found"));
        }
        boolean guarded = path.matches("(doctor|auth)(/.*)?") && !path.matches("auth/(login|register)");
        Doctor me = guarded ? authenticate(ex) : null;
        return switch (method + " " + path.replaceAll("/\\d+(?=/|$)", "/{id}")) {
            case "POST auth/register" -> register(json(ex));
            case "POST auth/login" -> login(json(ex));
            case "POST auth/logout" -> logout(ex);
            case "GET auth/me", "GET doctor/profile" -> ok(user(me));
            case "PATCH auth/profile", "PATCH auth/language" -> updateAccount(me, json(ex), path.endsWith("language"));
            case "GET doctor/stats" -> ok(stats(me));
            case "GET doctor/appointments" -> listAppointments(me, query(ex));
            case "GET doctor/appointments/{id}" -> ok(appointment(me, seg[2]).json());
            case "PATCH doctor/appointments/{id}/accept", "PATCH doctor/appointments/{id}/decline",
                 "PATCH doctor/appointments/{id}/complete", "PATCH doctor/appointments/{id}/cancel" ->
                    transition(appointment(me, seg[2]), seg[3]);
            case "PATCH doctor/appointments/{id}/notes" -> notes(appointment(me, seg[2]), json(ex));
            case "PATCH doctor/profile" -> updateProfile(me, json(ex));
            case "POST doctor/profile/image" -> uploadImage(me, ex);
            case "DELETE doctor/profile/image" -> deleteImage(me);
            case "GET doctor/schedules" -> ok(schedulesOf(me));
            case "POST doctor/schedules" -> saveSchedules(me, json(ex));
            case "GET doctor/reviews" -> ok(obj("data", reviewsOf(me).stream().map(Review::json).toList()));
            case "GET doctor/subscription" -> ok(subscriptionReply(me, null));
            case "POST doctor/subscription/start" -> startSubscription(me);
            case "POST doctor/subscription/renew" -> renewSubscription(me);
            case "GET lookups/wilayas" -> ok(obj("data", WILAYAS));
            case "GET lookups/communes" -> ok(obj("data", communes(query(ex).get("wilaya_code"))));
            case "GET lookups/specialties" -> ok(obj("data", SPECIALTIES));
            default -> throw error(404, "Not found");
        };
    }

    private Doctor authenticate(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        Integer id = header != null && header.startsWith("Bearer ") ? tokens.get(header.substring(7).strip()) : null;
        if (id == null) throw error(401, "Unauthenticated.");
        return doctors.get(id);
    }

    // ==================== Auth ====================

    private Reply register(JsonObject body) {
        String name = str(body, "name"), phone = str(body, "phone"), password = str(body, "password");
        String role = str(body, "role");
        Map<String, Object> specialty = find(SPECIALTIES, "id", str(body, "specialty_id"));
        Map<String, Object> wilaya = find(WILAYAS, "code", str(body, "wilaya_code"));
        Map<String, List<String>> errors = new LinkedHashMap<>();
        check(errors, role == null || role.equals("doctor"), "role", "Seuls les médecins peuvent s'inscrire ici.");
        check(errors, !blank(name), "name", "Le nom est obligatoire.");
        check(errors, !blank(phone), "phone", "Le numéro de téléphone est obligatoire.");
        check(errors, blank(phone) || byPhone(phone) == null, "phone", "Ce numéro de téléphone est déjà utilisé.");
        check(errors, password != null && password.length() >= 8, "password",
                "Le mot de passe doit contenir au moins 8 caractères.");
        check(errors, password == null || password.equals(str(body, "password_confirmation")), "password",
                "La confirmation du mot de passe ne correspond pas.");
        check(errors, specialty != null, "specialty_id", "Spécialité inconnue ou manquante.");
        check(errors, wilaya != null, "wilaya_code", "Wilaya inconnue ou manquante.");
        throwIfInvalid(errors);
        Doctor d = addDoctor(name.strip(), phone.strip(), password, specialty, wilaya);
        d.nameFr = Objects.requireNonNullElse(clean(str(body, "name_fr")), d.name);
        d.nameEn = Objects.requireNonNullElse(clean(str(body, "name_en")), d.name);
        d.nameAr = str(body, "name_ar");
        return new Reply(201, obj("user", user(d), "token", issueToken(d)));
    }

    private Reply login(JsonObject body) {
        String phone = str(body, "phone"), password = str(body, "password");
        Doctor d = blank(phone) ? null : byPhone(phone);
        if (d == null || !d.password.equals(password)) throw error(401, "Identifiants invalides");
        return ok(obj("user", user(d), "token", issueToken(d)));
    }

    private Reply logout(HttpExchange ex) {
        tokens.remove(ex.getRequestHeaders().getFirst("Authorization").substring(7).strip());
        return ok(obj("message", "Déconnecté."));
    }

    /** PATCH auth/profile (name, email, locale, all optional) and PATCH auth/language (locale required). */
    private Reply updateAccount(Doctor d, JsonObject body, boolean languageOnly) {
        String name = languageOnly ? null : str(body, "name"), email = languageOnly ? null : str(body, "email");
        String locale = str(body, "locale");
        Map<String, List<String>> errors = new LinkedHashMap<>();
        check(errors, name == null || !name.isBlank(), "name", "Le nom ne peut pas être vide.");
        check(errors, email == null || email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), "email",
                "Adresse e-mail invalide.");
        check(errors, locale == null ? !languageOnly : Set.of("fr", "ar", "en").contains(locale), "locale",
                "Langue non prise en charge.");
        throwIfInvalid(errors);
        if (name != null) rename(d, name.strip());
        if (email != null) d.email = email.strip();
        if (locale != null) d.locale = locale;
        return ok(obj("user", user(d)));
    }

    // ==================== Stats and appointments ====================

    private Map<String, Object> stats(Doctor d) {
        LocalDate today = LocalDate.now();
        List<Appointment> mine = appointmentsOf(d);
        return obj("appointments_today", mine.stream()
                        .filter(a -> a.status.equals("accepted") && a.start.toLocalDate().equals(today)).count(),
                "pending_requests", mine.stream().filter(a -> a.status.equals("requested")).count(),
                "completed_this_month", mine.stream().filter(a -> a.status.equals("completed")
                        && a.start.getYear() == today.getYear() && a.start.getMonth() == today.getMonth()).count(),
                "rating", rating(d));
    }

    private Reply listAppointments(Doctor d, Map<String, String> query) {
        String status = query.get("status");
        Set<String> wanted = blank(status) ? null : Set.of(status.split(","));
        List<Appointment> all = appointmentsOf(d).stream()
                .filter(a -> wanted == null || wanted.contains(a.status)).toList();
        int perPage = Math.max(1, Math.min(100, intParam(query, "per_page", 50)));
        int page = Math.max(1, intParam(query, "page", 1));
        int from = (int) Math.min((long) (page - 1) * perPage, all.size());
        List<Map<String, Object>> data = all.subList(from, Math.min(from + perPage, all.size())).stream()
                .map(Appointment::json).toList();
        int lastPage = Math.max(1, (all.size() + perPage - 1) / perPage);
        return ok(obj("data", data, "meta", obj("current_page", page, "last_page", lastPage, "total", all.size(),
                "per_page", perPage)));
    }

    private Reply transition(Appointment a, String action) {
        List<String> rule = TRANSITIONS.get(action);
        if (!rule.subList(1, rule.size()).contains(a.status)) {
            throw invalid("status", "Impossible de passer ce rendez-vous de « " + LABELS.get(a.status) + " » à « "
                    + LABELS.get(rule.get(0)) + " ».");
        }
        a.status = rule.get(0);
        return ok(a.json());
    }

    private Reply notes(Appointment a, JsonObject body) {
        if (!body.has("notes")) throw invalid("notes", "Le champ notes est obligatoire.");
        a.notes = clean(str(body, "notes"));
        return ok(a.json());
    }

    private List<Appointment> appointmentsOf(Doctor d) {
        return appointments.stream().filter(a -> a.doctorId == d.id)
                .sorted(Comparator.comparing((Appointment a) -> a.start).thenComparingInt(a -> a.id)).toList();
    }

    private Appointment appointment(Doctor d, String id) {
        return appointments.stream().filter(a -> a.doctorId == d.id && String.valueOf(a.id).equals(id)).findFirst()
                .orElseThrow(() -> error(404, "Rendez-vous introuvable."));
    }

    // ==================== Profile ====================

    private Reply updateProfile(Doctor d, JsonObject body) {
        String name = str(body, "name"), specialtyId = str(body, "specialty_id"), wilayaCode = str(body, "wilaya_code");
        String communeCode = str(body, "commune_code");
        Double lat = decimal(body, "lat"), lng = decimal(body, "lng");
        Map<String, Object> specialty = specialtyId == null ? d.specialty : find(SPECIALTIES, "id", specialtyId);
        Map<String, Object> wilaya = wilayaCode == null ? d.wilaya : find(WILAYAS, "code", wilayaCode);
        Map<String, Object> commune = communeCode == null || wilaya == null ? null
                : find(communes((String) wilaya.get("code")), "code", communeCode);
        Map<String, List<String>> errors = new LinkedHashMap<>();
        check(errors, name == null || !name.isBlank(), "name", "Le nom ne peut pas être vide.");
        check(errors, specialty != null, "specialty_id", "Spécialité inconnue.");
        check(errors, wilaya != null, "wilaya_code", "Wilaya inconnue.");
        check(errors, communeCode == null || commune != null, "commune_code", "Commune inconnue pour cette wilaya.");
        check(errors, (lat == null) == (lng == null), "lat", "La latitude et la longitude vont ensemble.");
        throwIfInvalid(errors);
        if (name != null) rename(d, name.strip());
        d.commune = commune != null ? commune : wilaya == d.wilaya ? d.commune : null;
        d.specialty = specialty;
        d.wilaya = wilaya;
        if (body.has("phone_public")) d.phonePublic = clean(str(body, "phone_public"));
        if (body.has("clinic_name")) d.clinicName = clean(str(body, "clinic_name"));
        if (body.has("address")) d.address = clean(str(body, "address"));
        d.lat = lat != null ? lat : d.lat;
        d.lng = lng != null ? lng : d.lng;
        return ok(obj("message", "Profil mis à jour avec succès.", "doctor", user(d)));
    }

    /** Stores the "image" part of a multipart/form-data body and serves it under media/. */
    private Reply uploadImage(Doctor d, HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=(?:\"([^\"]+)\"|([^;\\s]+))").matcher(type);
        if (!type.startsWith("multipart/form-data") || !boundary.find()) {
            throw error(400, "Expected multipart/form-data with a boundary.");
        }
        // ISO-8859-1 maps bytes to chars one to one, so the parts can be cut with string operations.
        String body = new String(ex.getRequestBody().readAllBytes(), ISO_8859_1);
        String delimiter = "--" + Objects.requireNonNullElse(boundary.group(1), boundary.group(2));
        byte[] image = null;
        String contentType = "text/plain";
        for (String part : ("\r\n" + body).split(Pattern.quote("\r\n" + delimiter))) {
            int split = part.indexOf("\r\n\r\n");
            String headers = split < 0 ? "" : part.substring(0, split);
            if (!headers.matches("(?is).*content-disposition:[^\\r\\n]*;\\s*name=\"image\".*")) continue;
            image = part.substring(split + 4).getBytes(ISO_8859_1);
            Matcher partType = Pattern.compile("(?im)^content-type:\\s*([^\\r\\n;]+)").matcher(headers);
            if (partType.find()) contentType = partType.group(1).strip().toLowerCase(Locale.ROOT);
        }
        if (image == null || image.length == 0) throw invalid("image", "Le champ image est obligatoire.");
        if (!contentType.matches("image/.*|application/octet-stream")) {
            throw invalid("image", "Le fichier doit être une image.");
        }
        removeImage(d);
        String file = d.id + "/" + (++d.imageCount) + ".jpg";
        media.put(file, new Reply(200, null, image, contentType.matches("image/\\w.*") ? contentType : "image/jpeg"));
        d.profileImage = "http://127.0.0.1:" + port + BASE + "media/" + file;
        return ok(user(d));
    }

    private Reply deleteImage(Doctor d) {
        removeImage(d);
        return new Reply(204, null);
    }

    private void removeImage(Doctor d) {
        if (d.profileImage != null) media.remove(d.profileImage.substring(d.profileImage.indexOf("/media/") + 7));
        d.profileImage = null;
    }

    private Map<String, Object> user(Doctor d) {
        String[] parts = d.name.split("\\s+", 2);
        return obj("id", d.id, "name", d.name, "first_name", parts[0], "last_name", parts.length > 1 ? parts[1] : null,
                "name_fr", d.nameFr, "name_ar", d.nameAr, "name_en", d.nameEn, "email", d.email, "phone", d.phone,
                "phone_public", d.phonePublic, "whatsapp_e164", e164(d.phonePublic != null ? d.phonePublic : d.phone),
                "locale", d.locale, "specialty", d.specialty, "clinic_name", d.clinicName, "address", d.address,
                "wilaya", d.wilaya, "commune", d.commune, "rating", rating(d), "profile_image", d.profileImage,
                "location", d.lat == null ? null : obj("lat", d.lat, "lng", d.lng));
    }

    private Map<String, Object> rating(Doctor d) {
        double average = reviewsOf(d).stream().mapToInt(Review::rating).average().orElse(0);
        return obj("average", Math.round(average * 10) / 10.0, "count", reviewsOf(d).size());
    }

    private List<Review> reviewsOf(Doctor d) {
        return reviews.stream().filter(r -> r.doctorId() == d.id)
                .sorted(Comparator.comparing(Review::createdAt).reversed()).toList();
    }

    // ==================== Schedules ====================

    private List<Map<String, Object>> schedulesOf(Doctor d) {
        return schedules.stream().filter(s -> s.doctorId == d.id).sorted(Comparator.comparingInt(s -> s.weekday))
                .map(s -> obj("id", s.id, "doctor_id", s.doctorId, "weekday", s.weekday, "opens_at", s.opensAt,
                        "closes_at", s.closesAt, "slot_minutes", s.slotMinutes, "is_closed", s.closed))
                .toList();
    }

    /** Validates the whole batch, then upserts each item by weekday (0 = Monday). */
    private Reply saveSchedules(Doctor d, JsonObject body) {
        if (!(body.get("schedules") instanceof JsonArray items)) {
            throw invalid("schedules", "Le champ schedules doit être une liste.");
        }
        Map<String, List<String>> errors = new LinkedHashMap<>();
        List<Schedule> incoming = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            String field = "schedules." + i + ".";
            JsonObject item = items.get(i).isJsonObject() ? items.get(i).getAsJsonObject() : new JsonObject();
            Double weekday = decimal(item, "weekday"), slot = decimal(item, "slot_minutes");
            Schedule s = new Schedule();
            s.weekday = weekday == null ? -1 : weekday.intValue();
            s.slotMinutes = slot == null ? 30 : slot.intValue();
            s.closed = Set.of("true", "1").contains(String.valueOf(str(item, "is_closed")));
            s.opensAt = s.closed ? null : time(str(item, "opens_at"));
            s.closesAt = s.closed ? null : time(str(item, "closes_at"));
            check(errors, weekday != null && weekday == s.weekday && s.weekday >= 0 && s.weekday <= 6,
                    field + "weekday", "Le jour doit être compris entre 0 (lundi) et 6 (dimanche).");
            check(errors, s.slotMinutes >= 5 && s.slotMinutes <= 240, field + "slot_minutes",
                    "La durée d'un créneau doit être comprise entre 5 et 240 minutes.");
            check(errors, s.closed || s.opensAt != null && s.closesAt != null, field + "opens_at",
                    "Les heures doivent être au format HH:mm.");
            check(errors, s.opensAt == null || s.closesAt == null || s.opensAt.compareTo(s.closesAt) < 0,
                    field + "closes_at", "L'heure de fermeture doit être après l'heure d'ouverture.");
            incoming.add(s);
        }
        throwIfInvalid(errors);
        for (Schedule s : incoming) {
            Optional<Schedule> old = schedules.stream()
                    .filter(x -> x.doctorId == d.id && x.weekday == s.weekday).findFirst();
            old.ifPresent(schedules::remove);
            s.id = old.map(x -> x.id).orElseGet(() -> next("schedule"));
            s.doctorId = d.id;
            schedules.add(s);
        }
        return ok(obj("message", "Horaires mis à jour.", "schedules", schedulesOf(d)));
    }

    /** "HH:mm" (seconds tolerated) normalized to "HH:mm", or null when not a valid time of day. */
    private static String time(String value) {
        return value != null && value.matches("([01]\\d|2[0-3]):[0-5]\\d(:[0-5]\\d)?") ? value.substring(0, 5) : null;
    }

    // ==================== Subscription ====================

    private Reply startSubscription(Doctor d) {
        if (d.subscription != null && Set.of("pending", "active").contains(status(d.subscription))) {
            throw invalid("subscription", "Un abonnement est déjà en cours.");
        }
        Subscription s = d.subscription = new Subscription();
        s.id = next("subscription");
        s.status = "pending";
        s.startsAt = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
        s.endsAt = s.startsAt.plusDays(PERIOD_DAYS);
        return ok(subscriptionReply(d, "Demande d'abonnement créée. Envoyez le paiement via WhatsApp pour l'activer."));
    }

    private Reply renewSubscription(Doctor d) {
        Subscription s = d.subscription;
        if (s == null) throw invalid("subscription", "Aucun abonnement à renouveler.");
        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
        s.endsAt = (s.endsAt.isBefore(now) ? now : s.endsAt).plusDays(PERIOD_DAYS);
        return ok(subscriptionReply(d, "Abonnement prolongé de " + PERIOD_DAYS + " jours."));
    }

    /** The stored status, except that an active subscription past its end reads as expired. */
    private static String status(Subscription s) {
        return s.status.equals("active") && s.endsAt.isBefore(LocalDateTime.now()) ? "expired" : s.status;
    }

    private Map<String, Object> subscriptionReply(Doctor d, String message) {
        Subscription s = d.subscription;
        Map<String, Object> subscription = s == null ? null : obj("id", s.id, "status", status(s),
                "plan", obj("name", "Mensuel", "intro_price", INTRO_PRICE, "recurring_price", RECURRING_PRICE,
                        "currency", "DZD"),
                "starts_at", s.startsAt.format(TS), "ends_at", s.endsAt.format(TS),
                "days_remaining", Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), s.endsAt.toLocalDate())));
        String number = System.getProperty("stub.whatsapp", "+213555000111");
        Map<String, Object> instructions = obj("fr", "Réglez l'abonnement (" + INTRO_PRICE + " DZD, puis "
                        + RECURRING_PRICE + " DZD par mois) et envoyez la preuve de paiement sur WhatsApp au "
                        + number + ".",
                "ar", "ادفع الاشتراك ثم أرسل إثبات الدفع عبر واتساب إلى " + number + ".",
                "en", "Pay the subscription, then send the proof of payment on WhatsApp to " + number + ".");
        Map<String, Object> reply = obj("subscription", subscription, "payment_info", obj("whatsapp_number", number,
                "whatsapp_link", "https://wa.me/" + number.replaceAll("\\D", ""), "instructions", instructions));
        if (message != null) reply.put("message", message);
        return reply;
    }

    // ==================== State ====================

    private Doctor addDoctor(String name, String phone, String password, Map<String, Object> specialty,
            Map<String, Object> wilaya) {
        Doctor d = new Doctor();
        d.id = next("doctor");
        d.name = d.nameFr = d.nameEn = name;
        d.phone = phone;
        d.password = password;
        d.specialty = specialty;
        d.wilaya = wilaya;
        doctors.put(d.id, d);
        seedActivity(d, LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES));
        return d;
    }

    /**
     * Two requests (the first later today when it fits, else tomorrow at 10:00), one accepted appointment today
     * (after that request, or earlier in the current hour late at night), one completed, and two reviews.
     */
    private void seedActivity(Doctor d, LocalDateTime now) {
        LocalDate today = now.toLocalDate();
        LocalDateTime slot = now.truncatedTo(ChronoUnit.HOURS).plusHours(1);
        boolean fits = slot.toLocalDate().equals(today) && slot.getHour() <= 22;
        LocalDateTime first = fits ? slot : today.plusDays(1).atTime(10, 0);
        List<Map<String, Object>> patients = new ArrayList<>();
        for (int k = 0; k < 5; k++) {
            String[] p = PATIENTS[(d.id + k) % PATIENTS.length];
            patients.add(obj("id", next("patient"), "name", p[0], "phone", p[1], "email", null, "locale", "fr"));
        }
        addAppointment(d, patients.get(0), first, "requested", "Consultation de contrôle", now);
        addAppointment(d, patients.get(1), today.plusDays(3).atTime(9, 30), "requested", "Douleurs thoraciques", now);
        addAppointment(d, patients.get(2), fits ? slot.plusMinutes(30) : slot.minusHours(1), "accepted",
                "Renouvellement d'ordonnance", now);
        Appointment done = addAppointment(d, patients.get(3), today.minusDays(3).atTime(10, 0), "completed",
                "Bilan annuel", now);
        reviews.add(new Review(next("review"), d.id, patients.get(3), done.id, 5,
                "Médecin très à l'écoute, je recommande.", done.start.plusHours(3)));
        reviews.add(new Review(next("review"), d.id, patients.get(4), null, 4,
                "Bonne consultation, un peu d'attente.", now.minusDays(12)));
    }

    private Appointment addAppointment(Doctor d, Map<String, Object> patient, LocalDateTime start, String status,
            String reason, LocalDateTime now) {
        Appointment a = new Appointment();
        a.id = next("appointment");
        a.doctorId = d.id;
        a.patient = patient;
        a.start = start;
        a.createdAt = (start.isBefore(now) ? start : now).minusDays(1);
        a.status = status;
        a.reason = reason;
        appointments.add(a);
        return a;
    }

    private int next(String kind) { return sequences.merge(kind, 1, Integer::sum); }

    private String issueToken(Doctor d) {
        byte[] secret = new byte[20];
        RANDOM.nextBytes(secret);
        String token = d.id + "|" + HexFormat.of().formatHex(secret);
        tokens.put(token, d.id);
        return token;
    }

    private Doctor byPhone(String phone) {
        return doctors.values().stream().filter(d -> e164(d.phone).equals(e164(phone))).findFirst().orElse(null);
    }

    /** Normalizes an Algerian number, so "0555 00 00 00" and "+213555000000" compare equal. */
    private static String e164(String phone) {
        String p = phone.replaceAll("[^0-9+]", "");
        return p.startsWith("+") ? p : p.startsWith("00") ? "+" + p.substring(2)
                : p.startsWith("0") ? "+213" + p.substring(1) : "+" + p;
    }

    /** Changes the name; localized names that merely copied the old name follow it. */
    private static void rename(Doctor d, String name) {
        if (d.name.equals(d.nameFr)) d.nameFr = name;
        if (d.name.equals(d.nameEn)) d.nameEn = name;
        d.name = name;
    }

    // ==================== Reference data, request and JSON helpers ====================

    private static Map<String, Object> place(int id, String keyName, String key, String fr, String en, String ar) {
        return Collections.unmodifiableMap(obj("id", id, keyName, key, "name", fr, "name_fr", fr, "name_en", en,
                "name_ar", ar));
    }

    /** A commune; its wilaya is the first two digits of its code. */
    private static Map<String, Object> commune(int id, String code, String fr, String en, String ar) {
        return Collections.unmodifiableMap(obj("id", id, "code", code, "wilaya_code", code.substring(0, 2),
                "name", fr, "name_fr", fr, "name_en", en, "name_ar", ar));
    }

    private static List<Map<String, Object>> communes(String wilayaCode) {
        return COMMUNES.stream().filter(c -> wilayaCode == null || c.get("wilaya_code").equals(wilayaCode.strip()))
                .toList();
    }

    /** The entry whose field, compared as text, equals value; null when none does. */
    private static Map<String, Object> find(List<Map<String, Object>> list, String field, String value) {
        return list.stream().filter(m -> value != null && String.valueOf(m.get(field)).equals(value.strip()))
                .findFirst().orElse(null);
    }

    /** The request body as a JSON object (empty when there is none); anything else is a 400. */
    private static JsonObject json(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        if (text.isBlank()) return new JsonObject();
        try {
            JsonReader reader = new JsonReader(new StringReader(text));
            reader.setStrictness(Strictness.STRICT);
            JsonElement element = JsonParser.parseReader(reader);
            if (element.isJsonObject() && reader.peek() == JsonToken.END_DOCUMENT) return element.getAsJsonObject();
        } catch (RuntimeException | IOException e) {
            // answered by the 400 below
        }
        throw error(400, "Malformed JSON body.");
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> params = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
        return params;
    }

    private static int intParam(Map<String, String> query, String key, int fallback) {
        try {
            return blank(query.get(key)) ? fallback : Integer.parseInt(query.get(key).strip());
        } catch (NumberFormatException e) {
            throw invalid(key, "Le paramètre " + key + " doit être un entier.");
        }
    }

    /** A string, number or boolean field as text; null when absent or null, 422 for an object or array. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonPrimitive()) throw invalid(key, "Le champ " + key + " doit être une valeur simple.");
        return e.getAsString();
    }

    private static Double decimal(JsonObject o, String key) {
        String value = str(o, key);
        try {
            return blank(value) ? null : Double.valueOf(value.strip());
        } catch (NumberFormatException e) {
            throw invalid(key, "Le champ " + key + " doit être un nombre.");
        }
    }

    private static boolean blank(String s) { return s == null || s.isBlank(); }

    private static String clean(String s) { return blank(s) ? null : s.strip(); }

    private static void check(Map<String, List<String>> errors, boolean ok, String field, String message) {
        if (!ok) errors.computeIfAbsent(field, k -> new ArrayList<>()).add(message);
    }

    private static void throwIfInvalid(Map<String, List<String>> errors) {
        if (!errors.isEmpty()) {
            throw new HttpError(422, obj("message", errors.values().iterator().next().get(0), "errors", errors));
        }
    }

    private static HttpError invalid(String field, String message) {
        return new HttpError(422, obj("message", message, "errors", Map.of(field, List.of(message))));
    }

    private static HttpError error(int status, String message) {
        return new HttpError(status, obj("message", message));
    }

    private static Reply ok(Object body) { return new Reply(200, body); }

    /** An ordered JSON object from key/value pairs; null values are kept and serialized as null. */
    private static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }
}
