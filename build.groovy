// Puts the libraries of deps.txt and the AARs on the class path, packages the resources with
// Debian's aapt and writes the libraries' R classes and Robolectric's test_config.properties.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.resolution.ArtifactRequest

def target = new File(project.build.directory)
def jar = new DefaultArtifactHandler('jar')
jar.addedToClasspath = true
def system = session.container.lookup(RepositorySystem)
def artifacts = new LinkedHashSet(project.artifacts)
new File(project.basedir, 'deps.txt').eachLine { line ->
    def (group, name, version, type, scope) = line.tokenize(':')
    def request = new ArtifactRequest(new DefaultArtifact(group, name, type, version), project.remoteProjectRepositories, null)
    def artifact = new org.apache.maven.artifact.DefaultArtifact(group, name, version, scope ?: 'compile', type, '', jar)
    artifact.file = system.resolveArtifact(session.repositorySession, request).artifact.file
    artifacts << artifact
}

def resDirs = [], packages = []
artifacts.toList().each { artifact ->
    if (!artifact.file.name.endsWith('.aar')) return
    def dir = new File(target, "aar/$artifact.groupId/$artifact.artifactId")
    dir.mkdirs()
    ['jar', 'xf', artifact.file.path].execute(null, dir).waitFor()
    artifact.artifactHandler = jar
    artifact.file = new File(dir, 'classes.jar')
    new File(dir, 'libs').listFiles()?.each { extra ->
        def copy = new org.apache.maven.artifact.DefaultArtifact(artifact.groupId, artifact.artifactId, artifact.version, artifact.scope, 'jar', extra.name, jar)
        copy.file = extra
        artifacts << copy
    }
    packages << (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    def res = new File(dir, 'res')
    if (!res.directory) return
    // This aapt (Android 10) knows neither <id> elements, android:lStar nor folders for API 30 and up.
    res.eachDirMatch(~/.*-v([3-9]\d)(-.*)?/) { it.deleteDir() }
    res.eachDirMatch(~/values.*/) { values ->
        values.eachFile { it.text = it.text.replaceAll(/<id name=/, '<item type="id" name=').replace('android:lStar', 'lStar') }
    }
    resDirs << res
}
project.resolvedArtifacts = artifacts

def gen = new File(target, 'generated-sources/r')
gen.deleteDir()
gen.mkdirs()
def aapt = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', "$project.basedir/src/main/AndroidManifest.xml",
            '-I', '/usr/share/android-framework-res/framework-res.apk', '-S', "$project.basedir/src/main/res",
            *resDirs.collectMany { ['-S', it.path] }, '-F', "$target/resources.ap_", '-J', gen.path,
            '--extra-packages', packages.unique().join(':')]
def process = aapt.execute()
process.waitForProcessOutput(System.out, System.err)
if (process.exitValue() != 0) throw new IllegalStateException('aapt failed')
// The app's own R.java is kept in src/main/java with the ids that res/values/public.xml pins.
new File(gen, 'com/example/dejadefumar/R.java').delete()
project.addCompileSourceRoot(gen.path)

def config = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=$project.basedir/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.example.dejadefumar
"""
