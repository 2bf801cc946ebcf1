/*
 * Stand-in for the deployer server, which commands other machines and is not rebuilt here. It is
 * one plain program: it listens on the port given on its command line, checks each login against
 * the users of a seed file, keeps projects, builds, map sets, deployment candidates and reports in
 * memory, starting from that seed, and answers the services that the deployer CLI calls from that
 * state and from their input. Exports go to <data>/replicate/outbound; imports and the map-file
 * list read <data>/replicate/inbound. With -keyStore it serves HTTPS, and with -trustCert it also
 * accepts a login by a client certificate that it trusts, taking the user from the common name.
 *
 * java -cp "target/classes:target/lib/*" standin.DeployerServer -port 5555 -seed stubs/seed.properties
 *      -data target/standin [-keyStore server.p12 -storePass PASS [-trustCert client.pem,...]]
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManagerFactory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;
import com.wm.data.IDataUtil;

public class DeployerServer {

    /** A service's refusal: sent to the client as its text. */
    static class ServiceError extends Exception {
        ServiceError(String message) {
            super(message);
        }
    }

    static class User {
        String password;
        List<String> tasks;
    }

    static class MapSet {
        String name;
        String description = "";
        String targets = "";
        Map<String, String> varsub = new TreeMap<String, String>();
    }

    static class Report {
        String type;
        String timestamp;
        String text;
    }

    static class Build {
        String name;
        String description = "";
        String startTime;
        String user;
        String status;
        int projectVersion;
        List<String> assets = new ArrayList<String>();
        List<Report> reports = new ArrayList<Report>();
    }

    static class Candidate {
        String name;
        String build;
        String mapSet;
        boolean deployed;
        boolean checkpointed;
        List<Report> reports = new ArrayList<Report>();
    }

    static class Project {
        String name;
        String description = "";
        String lockedBy;
        int version = 1;
        List<String> assets = new ArrayList<String>();
        List<String> deleteSpec = new ArrayList<String>();
        Map<String, String> properties = new TreeMap<String, String>();
        Map<String, MapSet> mapSets = new LinkedHashMap<String, MapSet>();
        Map<String, Build> builds = new LinkedHashMap<String, Build>();
        Map<String, Candidate> candidates = new LinkedHashMap<String, Candidate>();
    }

    private final Map<String, User> users = new HashMap<String, User>();
    private final Map<String, Project> projects = new LinkedHashMap<String, Project>();
    private final File inbound;
    private final File outbound;
    private final long started = System.currentTimeMillis();
    private HttpServer server;

    public DeployerServer(File seed, File data) throws IOException {
        inbound = new File(data, "replicate/inbound");
        outbound = new File(data, "replicate/outbound");
        inbound.mkdirs();
        outbound.mkdirs();
        Properties p = load(seed);
        for (String name : list(p.getProperty("users"))) {
            User user = new User();
            user.password = p.getProperty("user." + name + ".password", "");
            user.tasks = list(p.getProperty("user." + name + ".tasks"));
            users.put(name, user);
        }
        for (String name : list(p.getProperty("projects"))) {
            Project project = new Project();
            project.name = name;
            String key = "project." + name + ".";
            project.description = p.getProperty(key + "description", "");
            project.assets = list(p.getProperty(key + "assets"));
            project.deleteSpec = list(p.getProperty(key + "deleteSpec"));
            for (String mapName : list(p.getProperty(key + "mapSets"))) {
                MapSet mapSet = new MapSet();
                mapSet.name = mapName;
                String mapKey = key + "mapSet." + mapName + ".";
                mapSet.description = p.getProperty(mapKey + "description", "");
                mapSet.targets = p.getProperty(mapKey + "targets", "");
                for (String k : p.stringPropertyNames()) {
                    if (k.startsWith(mapKey + "varsub.")) mapSet.varsub.put(k.substring(mapKey.length() + 7), p.getProperty(k));
                }
                project.mapSets.put(mapName, mapSet);
            }
            projects.put(name, project);
        }
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> options = new HashMap<String, String>();
        for (int i = 0; i + 1 < args.length; i += 2) options.put(args[i], args[i + 1]);
        DeployerServer deployer = new DeployerServer(new File(options.get("-seed")), new File(options.getOrDefault("-data", "target/standin")));
        int port = deployer.start(Integer.parseInt(options.getOrDefault("-port", "5555")), options.get("-keyStore"),
                options.get("-storePass"), options.get("-trustCert"));
        System.out.println("Deployer stand-in listening on port " + port + (options.containsKey("-keyStore") ? " (HTTPS)" : ""));
    }

    /** Starts listening; port 0 takes a free port. Returns the port. */
    public int start(int port, String keyStore, String storePass, String trustCerts) throws Exception {
        InetSocketAddress address = new InetSocketAddress("localhost", port);
        if (keyStore == null) {
            server = HttpServer.create(address, 0);
        } else {
            HttpsServer https = HttpsServer.create(address, 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keyStore, storePass, trustCerts)) {
                public void configure(HttpsParameters params) {
                    SSLParameters parameters = getSSLContext().getDefaultSSLParameters();
                    parameters.setWantClientAuth(trustCerts != null);
                    params.setSSLParameters(parameters);
                }
            });
            server = https;
        }
        server.createContext("/invoke/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static SSLContext sslContext(String keyStore, String storePass, String trustCerts) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, storePass.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, storePass.toCharArray());
        TrustManagerFactory trustManagers = null;
        if (trustCerts != null) {
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            for (String file : list(trustCerts)) {
                try (InputStream in = new FileInputStream(file)) {
                    Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(in);
                    trust.setCertificateEntry(file, certificate);
                }
            }
            trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(trust);
        }
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), trustManagers == null ? null : trustManagers.getTrustManagers(), null);
        return context;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        byte[] body;
        try {
            String user = login(exchange);
            String[] path = exchange.getRequestURI().getPath().substring("/invoke/".length()).split("/");
            IData input;
            try (ObjectInputStream in = new ObjectInputStream(exchange.getRequestBody())) {
                input = (IData) in.readObject();
            }
            IData output = invoke(path[0] + ":" + (path.length > 1 ? path[1] : ""), input, user);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(output);
            }
            body = bytes.toByteArray();
        } catch (SecurityException e) {
            code = 401;
            body = e.getMessage().getBytes(StandardCharsets.UTF_8);
        } catch (ServiceError e) {
            code = 500;
            body = e.getMessage().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            code = 500;
            body = ("Service failed: " + e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The login user: basic authentication, or over HTTPS a trusted client certificate. */
    private String login(HttpExchange exchange) throws Exception {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header != null && header.startsWith("Basic ")) {
            String pair = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8);
            String name = pair.substring(0, Math.max(pair.indexOf(':'), 0));
            User user = users.get(name);
            if (user == null || !user.password.equals(pair.substring(pair.indexOf(':') + 1)))
                throw new SecurityException("Login refused for user '" + name + "': wrong user or password.");
            return name;
        }
        if (exchange instanceof HttpsExchange) {
            try {
                Certificate[] chain = ((HttpsExchange) exchange).getSSLSession().getPeerCertificates();
                for (Rdn rdn : new LdapName(((X509Certificate) chain[0]).getSubjectX500Principal().getName()).getRdns()) {
                    if (rdn.getType().equalsIgnoreCase("CN") && users.containsKey(rdn.getValue().toString())) return rdn.getValue().toString();
                }
                throw new SecurityException("Login refused: the certificate names no user of this server.");
            } catch (javax.net.ssl.SSLPeerUnverifiedException e) {
                throw new SecurityException("Login refused: no user, password or client certificate.");
            }
        }
        throw new SecurityException("Login refused: no user or password.");
    }

    private IData invoke(String service, IData input, String user) throws Exception {
        IData out = IDataFactory.create();
        IDataCursor c = out.getCursor();
        switch (service) {
        case "wm.deployer.Util:getServerInfo":
            IDataUtil.put(c, "Server", "Deployer stand-in");
            IDataUtil.put(c, "Port", "" + server.getAddress().getPort());
            IDataUtil.put(c, "Secure", "" + (server instanceof HttpsServer));
            IDataUtil.put(c, "User", user);
            IDataUtil.put(c, "Tasks", String.join(",", users.get(user).tasks));
            IDataUtil.put(c, "Projects", "" + projects.size());
            IDataUtil.put(c, "Up Since", time(started));
            break;
        case "wm.deployer.UIAuthorization:isAuthorized":
            IDataUtil.put(c, "isAuthorized", "" + users.get(user).tasks.contains(in(input, "taskName")));
            break;
        case "wm.deployer.UIAuthorization:lockProject": {
            Project p = project(input);
            if (p.lockedBy != null && !p.lockedBy.equals(user)) throw new ServiceError("Project " + p.name + " is locked by " + p.lockedBy + ".");
            p.lockedBy = user;
            message(c, "Project " + p.name + " is locked by " + user + ".");
            break;
        }
        case "wm.deployer.UIAuthorization:unlockProject": {
            Project p = project(input);
            if (p.lockedBy != null && !p.lockedBy.equals(user)) throw new ServiceError("Project " + p.name + " is locked by " + p.lockedBy + ".");
            p.lockedBy = null;
            message(c, "Project " + p.name + " is unlocked.");
            break;
        }
        case "wm.deployer.gui.UIProject:listProjects": {
            List<IData> rows = new ArrayList<IData>();
            for (Project p : projects.values()) rows.add(row("projectName", p.name, "description", p.description));
            IDataUtil.put(c, "projects", rows.toArray(new IData[0]));
            break;
        }
        case "wm.deployer.gui.UIRelease:listReleases": {
            Project p = project(input);
            List<IData> rows = new ArrayList<IData>();
            for (Build b : p.builds.values())
                rows.add(row("releaseName", b.name, "releaseDescription", b.description, "isProjectNewer", "" + newer(p, b), "releaseStatus", b.status));
            IDataUtil.put(c, "releases", rows.toArray(new IData[0]));
            break;
        }
        case "wm.deployer.gui.UITarget:listProjectMapSets": {
            List<IData> rows = new ArrayList<IData>();
            for (MapSet m : project(input).mapSets.values())
                rows.add(row("mapSetName", m.name, "mapSetDescription", m.description, "canBeDeployed", "" + !m.targets.isEmpty()));
            IDataUtil.put(c, "mapSets", rows.toArray(new IData[0]));
            break;
        }
        case "wm.deployer.gui.UIDeployment:listProjectDeployments": {
            Project p = project(input);
            List<IData> rows = new ArrayList<IData>();
            for (Candidate d : p.candidates.values()) {
                Build b = d.build == null ? null : p.builds.get(d.build);
                rows.add(row("deploymentName", d.name, "deploymentDescription", "Build " + d.build + " to map set " + d.mapSet, "buildName", d.build,
                        "mapSetName", d.mapSet, "isProjectNewer", "" + (b != null && newer(p, b)), "canBeCheckpointed", "" + (b != null),
                        "canBeDeployed", "" + (b != null), "canBeRolledBack", "" + d.checkpointed));
            }
            IDataUtil.put(c, "deployments", rows.toArray(new IData[0]));
            break;
        }
        case "wm.deployer.gui.UIDeployment:listDeploymentReportsChronologically": {
            Project p = project(input);
            Candidate d = candidate(p, input);
            IDataUtil.put(c, "projectName", p.name);
            IDataUtil.put(c, "deploymentName", d.name);
            List<IData> rows = new ArrayList<IData>();
            for (Report r : d.reports) rows.add(row("reportType", r.type, "reportTimestamp", r.timestamp));
            IDataUtil.put(c, "reports", rows.toArray(new IData[0]));
            break;
        }
        case "wm.deployer.gui.UIRelease:getReleaseInfo": {
            Project p = project(input);
            Build b = build(p, in(input, "releaseName"));
            IDataUtil.put(c, "projectName", p.name);
            IDataUtil.put(c, "releaseName", b.name);
            IDataUtil.put(c, "releaseDescription", b.description);
            IDataUtil.put(c, "releaseExtractStartTime", b.startTime);
            IDataUtil.put(c, "releaseExtractUser", b.user);
            IDataUtil.put(c, "isProjectNewer", "" + newer(p, b));
            IDataUtil.put(c, "releaseStatus", b.status);
            List<IData> rows = new ArrayList<IData>();
            for (Report r : b.reports) rows.add(row("reportTimestamp", r.timestamp));
            IDataUtil.put(c, "reports", rows.toArray(new IData[0]));
            break;
        }
        case "wm.deployer.gui.UITarget:listFilesInReplicateInBound": {
            List<String> files = new ArrayList<String>();
            String[] names = inbound.list();
            Arrays.sort(names);
            for (String name : names) if (name.endsWith("." + in(input, "fileType"))) files.add(name);
            IDataUtil.put(c, "files", files.toArray(new String[0]));
            break;
        }
        case "wm.deployer.gui.UIProject:deleteProject":
            projects.remove(project(input).name);
            message(c, "Project " + in(input, "projectName") + " is deleted.");
            break;
        case "wm.deployer.gui.UIRelease:deleteRelease": {
            Project p = project(input);
            p.builds.remove(build(p, in(input, "releaseName")).name);
            message(c, "Build " + in(input, "releaseName") + " of project " + p.name + " is deleted.");
            break;
        }
        case "wm.deployer.gui.UITarget:removeMapSetFromProject": {
            Project p = project(input);
            p.mapSets.remove(mapSet(p, in(input, "mapSetName")).name);
            message(c, "Map set " + in(input, "mapSetName") + " of project " + p.name + " is deleted.");
            break;
        }
        case "wm.deployer.gui.UIDeployment:removeDeploymentFromProject": {
            Project p = project(input);
            p.candidates.remove(candidate(p, input).name);
            message(c, "Deployment candidate " + in(input, "deploymentName") + " of project " + p.name + " is deleted.");
            break;
        }
        case "wm.deployer.gui.UIDeployment:getDeployment": {
            Project p = project(input);
            Candidate d = candidate(p, input);
            IDataUtil.put(c, "projectName", p.name);
            IDataUtil.put(c, "deploymentName", d.name);
            IDataUtil.put(c, "mapSetName", d.mapSet);
            IDataUtil.put(c, "buildName", d.build);
            IDataUtil.put(c, "deployed", "" + d.deployed);
            IDataUtil.put(c, "checkpointed", "" + d.checkpointed);
            break;
        }
        case "wm.deployer.gui.UIReplicate:describeBuild": {
            List<String> lines = new ArrayList<String>();
            Properties archive = new Properties();
            if ("buildFile".equals(in(input, "describeType"))) {
                archive = readInbound(in(input, "buildName"));
            } else {
                Project p = project(input);
                Build b = build(p, in(input, "buildName"));
                writeBuild(archive, p, b);
            }
            lines.addAll(list(archive.getProperty("assets")));
            if ("true".equals(in(input, "varsub"))) {
                for (String key : new TreeSet<String>(archive.stringPropertyNames()))
                    if (key.startsWith("varsub.")) lines.add(key.substring(7) + " = " + archive.getProperty(key));
            }
            IDataUtil.put(c, "assets", lines.toArray(new String[0]));
            break;
        }
        case "wm.deployer.UIExtractor:extractSource": {
            Project p = project(input);
            String name = in(input, "buildName");
            Build b = new Build();
            b.name = name;
            b.description = "Built from " + p.assets.size() + " assets of project " + p.name;
            b.startTime = time(System.currentTimeMillis());
            b.user = user;
            b.status = "Succeeded";
            b.projectVersion = p.version;
            // A build here only copies the project's asset names and remembers the project
            // version. No asset content is read from any source server, unlike webMethods
            // Deployer, which extracts the assets into the build.
            b.assets.addAll(p.assets);
            Build old = p.builds.get(name);
            if (old != null) b.reports.addAll(old.reports);
            String text = "Build " + name + " of project " + p.name + " by " + user + " at " + b.startTime + "\n" + String.join("\n", b.assets);
            String file = report(b.reports, "Build", text, in(input, "reportFilePath"), p.name + "_" + name);
            p.builds.put(name, b);
            message(c, "Build " + name + " of project " + p.name + " is " + (old == null ? "created" : "rebuilt") + " with "
                    + b.assets.size() + " assets." + (file == null ? "" : " Report: " + file));
            break;
        }
        case "wm.deployer.gui.UIDeployment:addDeploymentToProject": {
            Project p = project(input);
            String name = in(input, "deploymentName");
            if (p.candidates.containsKey(name)) throw new ServiceError("Deployment candidate " + name + " already exists in project " + p.name + ".");
            Candidate d = new Candidate();
            d.name = name;
            d.mapSet = mapSet(p, in(input, "mapSetName")).name;
            d.build = in(input, "buildName") == null ? null : build(p, in(input, "buildName")).name;
            p.candidates.put(name, d);
            message(c, "Deployment candidate " + name + " is added to project " + p.name + ".");
            break;
        }
        case "wm.deployer.gui.UICSExtractor:extractAssetsToRepository":
            // This only returns a message and changes no state. webMethods Deployer, by contrast,
            // extracts the assets of the set into the repository.
            message(c, "Extraction set " + in(input, "bundleName") + " is extracted to repository " + in(input, "csAliasName") + ".");
            break;
        case "wm.deployer.gui.UIProject:getProjectInfo": {
            Project p = project(input);
            Properties file = new Properties();
            file.putAll(p.properties);
            file.setProperty("projectName", p.name);
            file.setProperty("description", p.description);
            message(c, "Project properties of " + p.name + " are exported to " + writeOutbound(p.name + ".properties", file, true));
            break;
        }
        case "wm.deployer.gui.UIReplicate:exportBuild": {
            Project p = project(input);
            Properties archive = new Properties();
            writeBuild(archive, p, build(p, in(input, "buildName")));
            String name = p.name + "_" + in(input, "buildName") + ".build";
            message(c, "Build " + in(input, "buildName") + " is exported to " + writeOutbound(name, archive, "true".equals(in(input, "overwrite"))));
            break;
        }
        case "wm.deployer.gui.UIProject:exportDeleteBundles": {
            Project p = project(input);
            Properties file = new Properties();
            file.setProperty("assets", String.join(",", p.deleteSpec));
            message(c, "Delete specification of " + p.name + " is exported to " + writeOutbound(p.name + ".deleteSpec", file, true));
            break;
        }
        case "wm.deployer.Util:exportProjectToProjectAutomatorSpecification": {
            Project p = project(input);
            Properties file = new Properties();
            file.setProperty("projectName", p.name);
            file.setProperty("description", p.description);
            if ("true".equals(in(input, "exportAliasDefinition")))
                for (MapSet m : p.mapSets.values()) file.setProperty("alias." + m.name, m.targets);
            if ("true".equals(in(input, "exportDeploymentSetDefinition"))) file.setProperty("deploymentSet.assets", String.join(",", p.assets));
            if ("true".equals(in(input, "exportBuildDefinition")))
                for (Build b : p.builds.values()) file.setProperty("build." + b.name, b.description);
            if ("true".equals(in(input, "exportMapDefinition")))
                for (MapSet m : p.mapSets.values()) file.setProperty("map." + m.name, m.description);
            if ("true".equals(in(input, "exportDeploymentCandidateDefinition")))
                for (Candidate d : p.candidates.values()) file.setProperty("deploymentCandidate." + d.name, d.build + "," + d.mapSet);
            message(c, "Project automator specification of " + p.name + " is exported to " + writeOutbound(p.name + "_automator.properties", file, true));
            break;
        }
        case "wm.deployer.gui.UITarget:exportMap": {
            Project p = project(input);
            MapSet m = mapSet(p, in(input, "mapSetName"));
            Properties file = new Properties();
            file.setProperty("mapSetName", m.name);
            file.setProperty("description", m.description);
            file.setProperty("targets", m.targets);
            for (Map.Entry<String, String> e : m.varsub.entrySet()) file.setProperty("varsub." + e.getKey(), e.getValue());
            message(c, "Map set " + m.name + " is exported to " + writeOutbound(p.name + "_" + m.name + ".map", file, true));
            break;
        }
        case "wm.deployer.gui.UIVarsub:exportVarsub1": {
            Project p = project(input);
            MapSet m = mapSet(p, in(input, "mapSetName"));
            Properties file = new Properties();
            file.putAll(m.varsub);
            message(c, "Variable substitutions of map set " + m.name + " are exported to " + writeOutbound(p.name + "_" + m.name + ".varsub", file, true));
            break;
        }
        case "wm.deployer.gui.UIReplicate:importBuild": {
            Properties archive = readInbound(in(input, "buildName"));
            Project p = projects.get(archive.getProperty("projectName"));
            if (p == null) throw new ServiceError("The archive's project " + archive.getProperty("projectName") + " does not exist.");
            Build b = new Build();
            b.name = archive.getProperty("buildName");
            b.description = archive.getProperty("description", "");
            b.startTime = archive.getProperty("startTime");
            b.user = archive.getProperty("user");
            b.status = archive.getProperty("status");
            b.projectVersion = p.version;
            b.assets = list(archive.getProperty("assets"));
            if (p.builds.containsKey(b.name)) b.reports.addAll(p.builds.get(b.name).reports);
            p.builds.put(b.name, b);
            message(c, "Build " + b.name + " is imported into project " + p.name + ".");
            break;
        }
        case "wm.deployer.gui.UIProject:importDeleteBundles": {
            Project p = project(input);
            p.deleteSpec = list(readInbound(in(input, "fileName")).getProperty("assets"));
            message(c, "Delete specification of " + p.name + " is imported: " + p.deleteSpec.size() + " assets.");
            break;
        }
        case "wm.deployer.gui.UITarget:importMap": {
            Project p = project(input);
            Properties file = readInbound(in(input, "importFileName"));
            MapSet m = new MapSet();
            m.name = file.getProperty("mapSetName");
            if (m.name == null) throw new ServiceError(in(input, "importFileName") + " is no map set file.");
            if (p.mapSets.containsKey(m.name) && !"true".equals(in(input, "overwrite")))
                throw new ServiceError("Map set " + m.name + " already exists in project " + p.name + "; use -overwrite.");
            m.description = file.getProperty("description", "");
            m.targets = file.getProperty("targets", "");
            for (String k : file.stringPropertyNames()) if (k.startsWith("varsub.")) m.varsub.put(k.substring(7), file.getProperty(k));
            p.mapSets.put(m.name, m);
            message(c, "Map set " + m.name + " is imported into project " + p.name + ".");
            break;
        }
        case "wm.deployer.gui.UIVarsub:importVarsub1": {
            Project p = project(input);
            MapSet m = mapSet(p, in(input, "mapSetName"));
            Properties file = readInbound(in(input, "importFileName"));
            for (String k : file.stringPropertyNames()) m.varsub.put(k, file.getProperty(k));
            message(c, file.size() + " variable substitutions are imported into map set " + m.name + ".");
            break;
        }
        case "wm.deployer.UIDeployer:deployToTargets":
        case "wm.deployer.gui.UICheckpoint:createCheckpoint":
        case "wm.deployer.gui.UICheckpoint:rollbackToCheckpoint":
            deploy(service, input, user, c);
            break;
        case "wm.deployer.gui.UIProject:getFormattedProjectInfo": {
            Project p = project(input);
            IDataUtil.put(c, "Project Properties -> Project Name", p.name);
            IDataUtil.put(c, "Project Properties -> Project Status", p.lockedBy == null ? "Unlocked" : "Locked");
            IDataUtil.put(c, "Project Properties -> Description", p.description);
            IDataUtil.put(c, "Project Properties -> Locked By", p.lockedBy == null ? "" : p.lockedBy);
            IDataUtil.put(c, "Project Properties -> Assets", String.join(",", p.assets));
            for (Map.Entry<String, String> e : p.properties.entrySet()) IDataUtil.put(c, "Project Properties -> " + e.getKey(), e.getValue());
            IData group = IDataFactory.create();
            for (MapSet m : p.mapSets.values()) IDataUtil.put(group.getCursor(), m.name, m.description);
            IDataUtil.put(c, "Map Sets", group);
            break;
        }
        case "wm.deployer.gui.UIProject:updateProject": {
            Project p = project(input);
            int count = 0;
            IDataCursor ic = input.getCursor();
            for (boolean on = ic.first(); on; on = ic.next()) {
                if (ic.getKey().equals("projectName") || !(ic.getValue() instanceof String)) continue;
                if (ic.getKey().equals("description")) p.description = (String) ic.getValue();
                else p.properties.put(ic.getKey(), (String) ic.getValue());
                count++;
            }
            p.version++;
            message(c, "Project " + p.name + " is updated: " + count + " properties.");
            break;
        }
        case "wm.deployer.gui.CLIReporting:getReportForCLI": {
            Project p = project(input);
            String name = in(input, "candidateName");
            List<Report> reports = "build".equals(in(input, "candidate")) ? build(p, name).reports : candidate(p, name).reports;
            int id = Integer.parseInt(in(input, "id"));
            if (id < 0 || id >= reports.size()) throw new ServiceError("There is no report " + (id + 1) + " for " + name + ".");
            IDataUtil.put(c, "data", reports.get(id).text);
            break;
        }
        default:
            throw new ServiceError("Unknown service " + service + ".");
        }
        return out;
    }

    /** Simulate, deploy, checkpoint and rollback: status success, warning or error, and a report. */
    private void deploy(String service, IData input, String user, IDataCursor c) throws Exception {
        Project p = projects.get(in(input, service.startsWith("wm.deployer.UIDeployer") ? "project" : "projectName"));
        if (p == null) throw new ServiceError("Unknown project.");
        Candidate d = candidate(p, in(input, "deploymentName"));
        String type;
        String status = "success";
        String text;
        if (d.build == null || !p.builds.containsKey(d.build)) {
            type = "Deployment";
            status = "error";
            text = "Deployment candidate " + d.name + " has no build.";
        } else if (service.endsWith("createCheckpoint")) {
            type = "Checkpoint";
            // A checkpoint here is only this flag, and a rollback only clears the flags.
            // webMethods Deployer, by contrast, saves the state of the target servers so that a
            // rollback can restore it.
            d.checkpointed = true;
            text = "Checkpoint of the targets of map set " + d.mapSet + " is created.";
        } else if (service.endsWith("rollbackToCheckpoint")) {
            type = "Rollback";
            if (!d.checkpointed) {
                status = "error";
                text = "Deployment candidate " + d.name + " has no checkpoint to roll back to.";
            } else {
                d.deployed = false;
                d.checkpointed = false;
                text = "The targets of map set " + d.mapSet + " are rolled back to the checkpoint.";
            }
        } else if ("true".equals(in(input, "preDeployString"))) {
            type = "Simulation";
            text = "Simulation: " + p.builds.get(d.build).assets.size() + " assets of build " + d.build + " would be deployed to "
                    + p.mapSets.get(d.mapSet).targets + (d.deployed ? " (already deployed)." : ".");
        } else {
            type = "Deployment";
            if (d.deployed && !"true".equals(in(input, "force"))) {
                status = "warning";
                text = "Deployment candidate " + d.name + " is already deployed; nothing was deployed. Use -force to deploy it again.";
            } else {
                // Deploying here only sets this flag and adds a report, and nothing is sent to any
                // server. webMethods Deployer, by contrast, deploys the build's assets to the
                // target servers of the map set.
                d.deployed = true;
                text = "Build " + d.build + " is deployed to the targets " + p.mapSets.get(d.mapSet).targets + " of map set " + d.mapSet + ".";
            }
        }
        String body = type + " of " + p.name + "/" + d.name + " by " + user + ": " + status + "\n" + text;
        String file = report(d.reports, type, body, in(input, "reportFilePath"), p.name + "_" + d.name + "_" + type);
        IDataUtil.put(c, "status", status);
        IDataUtil.put(c, "message", text);
        if (file != null) IDataUtil.put(c, "reportFileName", file);
    }

    /** Adds a report; writes it to reportFilePath when given and returns that file's path. */
    private static String report(List<Report> reports, String type, String text, String reportFilePath, String prefix) throws IOException {
        Report r = new Report();
        r.type = type;
        r.timestamp = time(System.currentTimeMillis());
        r.text = text;
        reports.add(r);
        if (reportFilePath == null || reportFilePath.isEmpty()) return null;
        File dir = new File(reportFilePath);
        dir.mkdirs();
        File file = new File(dir, prefix + "_" + reports.size() + ".txt");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    private static void writeBuild(Properties archive, Project p, Build b) {
        archive.setProperty("projectName", p.name);
        archive.setProperty("buildName", b.name);
        archive.setProperty("description", b.description);
        archive.setProperty("startTime", b.startTime);
        archive.setProperty("user", b.user);
        archive.setProperty("status", b.status);
        archive.setProperty("assets", String.join(",", b.assets));
        for (MapSet m : p.mapSets.values())
            for (Map.Entry<String, String> e : m.varsub.entrySet()) archive.setProperty("varsub." + m.name + "." + e.getKey(), e.getValue());
    }

    private String writeOutbound(String name, Properties content, boolean overwrite) throws Exception {
        File file = new File(outbound, name);
        if (file.exists() && !overwrite) throw new ServiceError(file.getPath() + " already exists; use -overwrite.");
        try (OutputStream out = new FileOutputStream(file)) {
            content.store(out, "Exported by the deployer stand-in");
        }
        return file.getPath();
    }

    private Properties readInbound(String name) throws Exception {
        File file = new File(inbound, name == null ? "" : name);
        if (name == null || name.isEmpty() || !file.isFile()) throw new ServiceError("No file " + name + " in " + inbound.getPath() + ".");
        return load(file);
    }

    private Project project(IData input) throws ServiceError {
        Project p = projects.get(in(input, "projectName"));
        if (p == null) throw new ServiceError("Project " + in(input, "projectName") + " does not exist.");
        return p;
    }

    /** True when the project changed after the build was made. */
    private static boolean newer(Project p, Build b) {
        return p.version > b.projectVersion;
    }

    private static Build build(Project p, String name) throws ServiceError {
        Build b = p.builds.get(name);
        if (b == null) throw new ServiceError("Build " + name + " does not exist in project " + p.name + ".");
        return b;
    }

    private static MapSet mapSet(Project p, String name) throws ServiceError {
        MapSet m = p.mapSets.get(name);
        if (m == null) throw new ServiceError("Map set " + name + " does not exist in project " + p.name + ".");
        return m;
    }

    private static Candidate candidate(Project p, IData input) throws ServiceError {
        return candidate(p, in(input, "deploymentName"));
    }

    private static Candidate candidate(Project p, String name) throws ServiceError {
        Candidate d = p.candidates.get(name);
        if (d == null) throw new ServiceError("Deployment candidate " + name + " does not exist in project " + p.name + ".");
        return d;
    }

    private static String in(IData input, String key) {
        return IDataUtil.getString(input.getCursor(), key);
    }

    private static void message(IDataCursor c, String text) {
        IDataUtil.put(c, "message", text);
    }

    private static IData row(String... pairs) {
        IData data = IDataFactory.create();
        IDataCursor c = data.getCursor();
        for (int i = 0; i < pairs.length; i += 2) IDataUtil.put(c, pairs[i], pairs[i + 1]);
        return data;
    }

    private static List<String> list(String value) {
        List<String> items = new ArrayList<String>();
        if (value != null) for (String item : value.split(",")) if (!item.trim().isEmpty()) items.add(item.trim());
        return items;
    }

    private static Properties load(File file) throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            p.load(in);
        }
        return p;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(millis));
    }
}
