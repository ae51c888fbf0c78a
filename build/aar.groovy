// Android build steps that Maven lacks, run at generate-sources (see README "Build"):
// 1. the source tree that is compiled: src/main/java less the pom's <excluded.sources>, as links in target/included-src;
// 2. each AAR unpacked (uCrop first jetified), its classes.jar put in the artifact's place, its res rewritten for Debian's aapt 1 (API 29);
// 3. aapt over the app's res and the libraries' res: the app's R, one R per library, and target/resources.ap_;
// 4. test_config.properties, which tells Robolectric where the manifest, the resources and the assets are.
import java.nio.file.Files
import java.nio.file.Paths
import java.util.zip.ZipFile
import com.android.tools.build.jetifier.core.config.ConfigParser
import com.android.tools.build.jetifier.processor.FileMapping
import com.android.tools.build.jetifier.processor.Processor

def base = project.basedir
def target = new File(project.build.directory)
def appPackage = 'com.prirovio.fundesktopcomponent'
def log = { String s -> println "[aar] $s" }

// ---- 1. included sources
// (a line "test/X" leaves out src/test/java/X, a test of files that are left out)
def excluded = (project.properties['excluded.sources'] ?: '').readLines()*.trim().findAll { it && !it.startsWith('#') } as Set
def linkTree = { File root, File tree, String prefix ->
    if (tree.exists()) tree.deleteDir()
    int n = 0
    if (root.exists()) root.eachFileRecurse { f ->
        if (!f.isFile()) return
        def rel = root.toPath().relativize(f.toPath()).toString().replace('\\', '/')
        if ((prefix + rel) in excluded) return
        def link = new File(tree, rel)
        link.parentFile.mkdirs()
        Files.createSymbolicLink(link.toPath(), f.toPath().toAbsolutePath())
        n++
    }
    n
}
def included = new File(target, 'included-src')
def includedTests = new File(target, 'included-test-src')
int nIn = linkTree(new File(base, 'src/main/java'), included, '')
int nTests = linkTree(new File(base, 'src/test/java'), includedTests, 'test/')
log "sources: $nIn in the build, ${excluded.size()} left out; $nTests test files"
project.compileSourceRoots.clear()
project.addCompileSourceRoot(included.path)
project.addCompileSourceRoot(new File(base, 'stubs/src/main/java').path)
def genDir = new File(target, 'generated-sources/aapt')
project.addCompileSourceRoot(genDir.path)
project.testCompileSourceRoots.clear()
project.addTestCompileSourceRoot(includedTests.path)
project.addTestCompileSourceRoot(new File(base, 'stubs/backend/java').path)

// ---- 2. AARs
def handlers = session.container.lookup(org.apache.maven.artifact.handler.manager.ArtifactHandlerManager)
def jarHandler = handlers.getArtifactHandler('jar')
def frameworkApk = '/usr/share/android-framework-res/framework-res.apk'
def apiAttrs = ['aapt', 'dump', 'resources', frameworkApk].execute().text.findAll(/android:attr\/([A-Za-z0-9_]+)/) { it[1] } as Set
// built against the old support library: rewritten to AndroidX, as Gradle's android.enableJetifier does
def jetified = ['com.yalantis:ucrop']
def libs = []   // [name, dir, package]
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def name = "${a.groupId}_${a.artifactId}-${a.baseVersion}"
    def dir = new File(target, "aar/$name")
    if (!new File(dir, '.done').exists()) {
        dir.deleteDir(); dir.mkdirs()
        def aar = a.file
        if ("${a.groupId}:${a.artifactId}".toString() in jetified) {
            aar = new File(target, "aar/${name}-jetified.aar")
            def jetifier = Processor.getField('Companion').get(null).createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, (String) null)
            jetifier.transform2([new FileMapping(a.file, aar)] as Set, true, false)
        }
        new ZipFile(aar).withCloseable { z ->
            z.entries().each { e ->
                def out = new File(dir, e.name)
                if (e.directory) { out.mkdirs(); return }
                out.parentFile.mkdirs()
                out.withOutputStream { o -> o << z.getInputStream(e) }
            }
        }
        if (!new File(dir, 'classes.jar').exists()) {
            new java.util.zip.ZipOutputStream(new FileOutputStream(new File(dir, 'classes.jar'))).close()
        }
        new File(dir, '.done').text = 'ok'
    }
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler = jarHandler
    def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : null }
    libs << [name, dir, pkg]
}

// collect macros of every library first (material 1.11+ uses <macro>)
def macros = [:]
libs.each { l ->
    def res = new File(l[1], 'res')
    if (!res.exists()) return
    res.eachDirMatch(~/values.*/) { d ->
        d.eachFileMatch(~/.*\.xml/) { f ->
            (f.text =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { m -> macros[m[1]] = m[2].trim() }
        }
    }
}
def tooNew = { String dirName -> def m = dirName =~ /-v(\d+)/; m.find() && (m.group(1) as int) > 29 }
def filterValues = { String t ->
    t = t.replaceAll(/(?s)<macro name="[^"]+">.*?<\/macro>/, '')
    t = t.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
    t = t.replaceAll(/<id\s+name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
    t = t.replaceAll(/<dimen name="([^"]+)">(-?[0-9.]+%)<\/dimen>/, '<item type="dimen" format="fraction" name="$1">$2</item>')
    t = t.replaceAll(/(?s)<item name="android:([A-Za-z0-9_]+)"[^>]*?(\/>|>.*?<\/item>)/) { all, n, rest -> n in apiAttrs ? all : '' }
    t = t.replaceAll(/<attr\s+([^>]*?)name="android:([A-Za-z0-9_]+)"([^>]*?)(\/?)>/) { all, pre, n, post, close ->
        if (!(n in apiAttrs) && close) return ''
        "<attr name=\"android:$n\"${(pre + ' ' + post).replaceAll(/\s*format="[^"]*"/, '').trim().with { it ? ' ' + it : '' }}$close>"
    }
    t
}
def filterXml = { String t ->
    t = t.replaceAll(/\s+android:([A-Za-z0-9_]+)="[^"]*"/) { all, n -> n in apiAttrs ? all : '' }
    t.replace('"@id/', '"@+id/')
}
def resDirs = []
def resOut = new File(target, 'aar-res')
libs.each { l ->
    def res = new File(l[1], 'res')
    if (!res.exists() || !res.list()) return
    def out = new File(resOut, l[0])
    if (!new File(resOut, l[0] + '.done').exists()) {
        out.deleteDir(); out.mkdirs()
        res.eachDir { d ->
            if (tooNew(d.name)) return
            def od = new File(out, d.name); od.mkdirs()
            d.eachFile { f ->
                def o = new File(od, f.name)
                if (!f.name.endsWith('.xml')) { Files.copy(f.toPath(), o.toPath()); return }
                def t = f.text
                macros.each { k, v -> t = t.replace("@macro/$k", v) }
                t = d.name.startsWith('values') ? filterValues(t) : filterXml(t)
                o.text = t
            }
        }
        new File(resOut, l[0] + '.done').text = 'ok'
    }
    resDirs << out
}

// ---- 3. aapt
genDir.mkdirs()
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def appRes = new File(base, 'src/main/res')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path, '-I', frameworkApk]
// -Dbackend.port=N (another port for the backend replacement) overrides the api_base_url of strings_home.xml
def port = session.userProperties['backend.port']
if (port) {
    def portRes = new File(target, 'port-res/values')
    portRes.mkdirs()
    new File(portRes, 'port.xml').text = "<resources><string name=\"api_base_url\">http://127.0.0.1:$port/</string></resources>\n"
    cmd += ['-S', portRes.parentFile.path]
}
if (appRes.exists()) cmd += ['-S', appRes.path]
resDirs.each { cmd += ['-S', it.path] }
def assets = new File(base, 'src/main/assets')
if (assets.exists()) cmd += ['-A', assets.path]
cmd += ['-J', genDir.path, '-F', new File(target, 'resources.ap_').path]
new File(target, 'aapt-command.txt').text = cmd.join(' ')
def p = cmd.execute()
def err = new StringBuffer()
p.consumeProcessOutput(new StringBuffer(), err)
if (p.waitFor() != 0) {
    System.err.println(err)
    throw new RuntimeException('aapt failed (command in target/aapt-command.txt)')
}
def rFile = new File(genDir, appPackage.replace('.', '/') + '/R.java')
def r = rFile.text

// android:lStar (API 31) goes back into ColorStateListItem, sorted, with the indices renumbered
def lStar = 0x01010647  // android.R.attr.lStar
def csl = r =~ /(?s)public static final int\[\] ColorStateListItem = \{(.*?)\};/
if (csl.find()) {
    def ids = csl.group(1).split(',')*.trim().findAll { it }.collect { Long.decode(it) as int }
    def names = [:]
    (r =~ /public static final int ColorStateListItem_([A-Za-z0-9_]+)\s*=\s*(\d+);/).each { m -> names[m[2] as int] = m[1] }
    def order = (0..<ids.size()).collect { [ids[it], names[it]] } + [[lStar, 'android_lStar']]
    order.sort { a, b -> Integer.compareUnsigned(a[0], b[0]) }
    r = r.replace(csl.group(0), 'public static final int[] ColorStateListItem = {' +
            order.collect { String.format('0x%08x', it[0]) }.join(', ') + '};')
    r = r.replaceAll(/\s*public static final int ColorStateListItem_[A-Za-z0-9_]+\s*=\s*\d+;/, '')
    def fields = order.withIndex().collect { e, i -> "\n        public static final int ColorStateListItem_${e[1]} = $i;" }.join('')
    r = r.replaceFirst(/public static final int\[\] ColorStateListItem = \{[^}]*\};/) { it + fields }
    rFile.text = r
}

// each library's R from its R.txt, pointing at the app's R (a name the app's R lacks gets 0)
def have = [:].withDefault { [] as Set }
def cls = null
r.eachLine { line ->
    def c = line =~ /public static final class (\w+) \{/
    if (c.find()) { cls = c.group(1); return }
    def f = line =~ /public static final int(\[\])? (\w+)\s*=/
    if (cls && f.find()) have[cls] << f.group(2)
}
def done = [appPackage] as Set
libs.each { l ->
    def pkg = l[2]
    def txt = new File(l[1], 'R.txt')
    if (!pkg || pkg in done || !txt.exists()) return
    done << pkg
    def byType = [:].withDefault { [] }
    txt.eachLine { line ->
        def m = line =~ /^(int|int\[\]) (\w+) (\w+) /
        if (m.find()) byType[m.group(2)] << [m.group(1), m.group(3)]
    }
    def sb = new StringBuilder("package $pkg;\n\npublic final class R {\n")
    byType.each { type, fs ->
        sb << "    public static final class $type {\n"
        fs.unique().each { f ->
            def known = f[1] in have[type]
            def value = known ? "${appPackage}.R.${type}.${f[1]}" : (f[0] == 'int' ? '0' : 'new int[0]')
            sb << "        public static final ${f[0]} ${f[1]} = $value;\n"
        }
        sb << "    }\n"
    }
    sb << "}\n"
    def out = new File(genDir, pkg.replace('.', '/') + '/R.java')
    out.parentFile.mkdirs()
    out.text = sb.toString()
}
log "aapt: ${resDirs.size()} library res folders, R for ${done.size()} packages"

// ---- 4. Robolectric's test config
def cfg = new File(target, 'test-classes/com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = """android_merged_manifest=${manifest.absolutePath}
android_resource_apk=${new File(target, 'resources.ap_').absolutePath}
android_merged_assets=${assets.absolutePath}
android_custom_package=$appPackage
"""
