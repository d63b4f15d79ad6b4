/*
 * Reads class files with ASM and records, in the inherited analysis, each read class and the
 * classes its header, fields, methods and instructions name. ClassReader drives classVisitor,
 * whose visitMethod returns the single shared methodVisitor for types named by instructions; both
 * end in addType or the inherited addClass. Callers read any number of files, then call
 * postAnalysis to compute scopes.
 */
package cdc.deps.java.asm;

import cdc.deps.java.DJavaAnalysis;
import cdc.deps.java.DJavaAnalyzer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Handle;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * Java analyzer that reads class files with ASM.
 */
public class AsmJavaAnalyzer extends DJavaAnalyzer {
    private final MethodVisitor methodVisitor = new MethodVisitor(Opcodes.ASM9) {
        @Override
        public void visitTypeInsn(int opcode, String type) {
            // Type.getObjectType also accepts an array descriptor, such as array casts and
            // ANEWARRAY carry, giving an ARRAY sort that addType unwraps.
            addType(Type.getObjectType(type));
        }

        @Override
        public void visitFieldInsn(int opcode, String owner, String name, String descriptor) {
            addType(Type.getObjectType(owner));
            addType(Type.getType(descriptor));
        }

        @Override
        public void visitMethodInsn(int opcode, String owner, String name, String descriptor, boolean isInterface) {
            addType(Type.getObjectType(owner));
            addType(Type.getType(descriptor));
        }

        @Override
        public void visitInvokeDynamicInsn(String name, String descriptor, Handle bootstrapMethodHandle, Object... bootstrapMethodArguments) {
            addType(Type.getType(descriptor));
            // A method reference such as D's C::new reaches this only as a Handle argument, whose
            // owner is recorded; other constants go through visitLdcInsn, which keeps only Type
            // values.
            for (final Object argument : bootstrapMethodArguments) {
                if (argument instanceof Handle) {
                    addClass(((Handle) argument).getOwner());
                } else {
                    visitLdcInsn(argument);
                }
            }
        }

        @Override
        public void visitLdcInsn(Object value) {
            if (value instanceof Type) {
                addType((Type) value);
            }
        }

        @Override
        public void visitMultiANewArrayInsn(String descriptor, int numDimensions) {
            addType(Type.getType(descriptor));
        }

        @Override
        public void visitTryCatchBlock(Label start, Label end, Label handler, String type) {
            // type is null for a handler that catches everything, as for finally blocks.
            if (type != null) {
                addType(Type.getObjectType(type));
            }
        }
    };

    private final ClassVisitor classVisitor = new ClassVisitor(Opcodes.ASM9) {
        @Override
        public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
            // A nested class's modifiers are those of its InnerClasses entry.
            addClass(name, DJavaAnalysis.isNestedClass(name) ? 0 : access, true);
            // superName is null for java/lang/Object.
            if (superName != null) {
                addClass(superName);
            }
            addClasses(interfaces);
        }

        @Override
        public void visitInnerClass(String name, String outerName, String innerName, int access) {
            // ClassReader calls visit first, so for the read class itself this entry adds the
            // source-level modifiers to an element already marked analyzed, and false never clears
            // that mark; A$ProtectedAbstract gets PROTECTED and ABSTRACT here, plus NESTED.
            addClass(name, access, false);
        }

        @Override
        public FieldVisitor visitField(int access, String name, String descriptor, String signature, Object value) {
            addType(Type.getType(descriptor));
            // Returning null skips the field's annotations and attributes.
            return null;
        }

        @Override
        public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
            addType(Type.getType(descriptor));
            addClasses(exceptions);
            // methodVisitor keeps no per-method state, so one instance serves every method.
            return methodVisitor;
        }
    };

    /**
     * Reads one class file and records its class and the classes it refers to.
     *
     * @param file The class file.
     * @throws IOException When the file cannot be read.
     */
    public void analyzeClassFile(File file) throws IOException {
        // SKIP_DEBUG drops line numbers and local variable tables, which no overridden visitor
        // method reads; a missing file fails in Files.readAllBytes with an IOException.
        new ClassReader(Files.readAllBytes(file.toPath())).accept(classVisitor, ClassReader.SKIP_DEBUG);
    }

    private void addClasses(String[] names) {
        if (names != null) {
            for (final String name : names) {
                addClass(name);
            }
        }
    }

    /**
     * Records the classes of a type: an object type, the element type of an array, or the argument and
     * return types of a method.
     */
    private void addType(Type type) {
        // Example: descriptor (I[Ljava/lang/String;)Ljava/util/List; records java/lang/String
        // through the ARRAY case and java/util/List as the return type, while int, like every
        // primitive and void, falls to default.
        switch (type.getSort()) {
        case Type.OBJECT:
            addClass(type.getInternalName());
            break;
        case Type.ARRAY:
            // getElementType strips all dimensions at once, so this recursion goes one level deep.
            addType(type.getElementType());
            break;
        case Type.METHOD:
            for (final Type argument : type.getArgumentTypes()) {
                addType(argument);
            }
            addType(type.getReturnType());
            break;
        default:
            break;
        }
    }
}
